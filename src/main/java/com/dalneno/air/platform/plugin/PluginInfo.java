package com.dalneno.air.platform.plugin;

import lombok.Getter;
import lombok.Setter;

/**
 * 插件信息: one entry of the platform's plugin list.
 */
@Getter
@Setter
public class PluginInfo {
    private String id;
}
