package com.dalneno.air.platform.api.impl;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.api.PlatformApiService;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.impl.LocalMobService;

/**
 * Keeps the HttpPlatformService it wraps, the same one handed to LocalMobService, alongside the
 * module.
 */
public class LocalPlatformService extends LocalMobService implements
        PlatformApiService {
    protected HttpPlatformService httpService;
    protected PlatformModule module;

    public LocalPlatformService(HttpPlatformService httpService, AMApplication application, PlatformModule module) {
        super(httpService, application);
        this.httpService = httpService;
        this.module = module;
    }

}
