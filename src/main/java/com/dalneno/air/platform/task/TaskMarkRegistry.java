/*
 * Hands out one task mark object per key, so callers asking for the same kind of task get the same
 * mark instance. The factory uses that instance to detect a task already running under it. Keys
 * are the mark class's simple name, with the plugin id appended for download marks, and all access
 * is synchronized on the registry.
 */
package com.dalneno.air.platform.task;

import com.dalneno.air.platform.task.mark.AirDownloadTaskMark;
import com.dalneno.air.platform.task.mark.FetchPluginInfoListTaskMark;
import com.dalneno.air.platform.task.mark.LoadLocalPluginInfoPrefTaskMark;
import com.dalneno.base.android.mob.task.TaskMarkPool;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务标记注册机
 */
public class TaskMarkRegistry extends TaskMarkPool {

    /**
     * Keyed by class simple name, so plugin id "p1" gives the key "AirDownloadTaskMarkp1" and a
     * null id gives the suffix "null".
     */
    private Map marks = new HashMap(); //任务标记集合

    /**
     * 获取修复包下载任务标记
     */
    public synchronized AirDownloadTaskMark getAirDownloadTaskMark(String pluginId) {
        String markKey = AirDownloadTaskMark.class.getSimpleName() + pluginId;
        AirDownloadTaskMark mark = (AirDownloadTaskMark) marks.get(markKey);
        if (mark == null) {
            mark = new AirDownloadTaskMark(pluginId);
            marks.put(markKey, mark);
        }
        return mark;
    }

    @Override
    public synchronized void clear() {
        // Clears the inherited pool as well as this map, so later getters create fresh mark
        // instances.
        super.clear();

        marks.clear();
    }

    /**
     * 获取插件信息列表任务标记
     */
    public synchronized FetchPluginInfoListTaskMark getFetchPluginInfoListTaskMark() {
        String markKey = FetchPluginInfoListTaskMark.class.getSimpleName();

        FetchPluginInfoListTaskMark mark = (FetchPluginInfoListTaskMark) marks.get(markKey);
        if (mark == null) {
            mark = new FetchPluginInfoListTaskMark();
            marks.put(markKey, mark);
        }

        return mark;
    }

    /**
     * 获取读取本地配置的插件信息列表任务标记
     */
    public synchronized LoadLocalPluginInfoPrefTaskMark getLoadLocalPluginInfoPrefTaskMark() {
        String markKey = LoadLocalPluginInfoPrefTaskMark.class.getSimpleName();

        LoadLocalPluginInfoPrefTaskMark mark = (LoadLocalPluginInfoPrefTaskMark) marks.get(markKey);
        if (mark == null) {
            mark = new LoadLocalPluginInfoPrefTaskMark();
            marks.put(markKey, mark);
        }

        return mark;
    }
}
