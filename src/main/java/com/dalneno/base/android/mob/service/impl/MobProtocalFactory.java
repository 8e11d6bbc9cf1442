package com.dalneno.base.android.mob.service.impl;

/**
 * The base of a service's request factory, whose methods each build the ProtocolWrap of one call.
 */
public class MobProtocalFactory {
    public MobProtocalFactory() {
    }
}
