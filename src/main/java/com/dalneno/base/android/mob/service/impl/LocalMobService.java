package com.dalneno.base.android.mob.service.impl;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.IService;

/**
 * The service tasks run on: it answers from local data and hands remote calls to the
 * HttpMobService given, which subclasses keep under their own type.
 */
public class LocalMobService implements IService {
    protected AMApplication imContext;

    public LocalMobService(HttpMobService httpService, AMApplication context) {
        this.imContext = context;
    }
}
