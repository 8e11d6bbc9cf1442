/*
 * Marker for scanning the plugins running on the device, and its toString prefixes the base class
 * text.
 */
package com.dalneno.air.platform.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

/**
 * 当前设备运行插件列表扫描任务标记
 */
public class ScanLocalPluginInfoTaskMark extends ATaskMark {
    @Override
    public String toString() {
        return "ScanLocalPluginInfo [toString()=" + super.toString() + "]";
    }

}
