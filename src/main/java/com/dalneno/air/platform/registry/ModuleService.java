/*
 * Fetches the module registered under air_platform_module from the application and keeps it; a
 * module of another type fails the cast with ClassCastException.
 */
package com.dalneno.air.platform.registry;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.BaseManager;

/**
 * 持有插件Module
 *
 */
public class ModuleService extends BaseManager {
    private PlatformModule module;

    public ModuleService(AMApplication application) {
        super(application);
        module = (PlatformModule) application.getModule("air_platform_module");
    }

}
