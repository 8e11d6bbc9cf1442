/*
 * Marker for reading the locally stored plugin list, which only adds a toString that wraps the
 * base text.
 */
package com.dalneno.air.platform.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

/**
 * 读取本地插件列表配置任务标记
 */
public class LoadLocalPluginInfoPrefTaskMark extends ATaskMark {
    @Override
    public String toString() {
        return "LoadLocalPluginInfoPrefTaskMark [toString()=" + super.toString() + "]";
    }
}
