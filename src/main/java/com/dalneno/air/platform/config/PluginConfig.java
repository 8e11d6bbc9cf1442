/*
 * Subclass of BaseConfig with no settings of its own; ServiceRegistry builds it.
 */
package com.dalneno.air.platform.config;

import com.dalneno.base.android.mob.config.BaseConfig;

/**
 * 插件模块配置
 */
public class PluginConfig extends BaseConfig {

    public PluginConfig() {
        super();

    }

}
