/*
 * Stateless marker for fetching the plugin info list, and the registry keeps one instance.
 */
package com.dalneno.air.platform.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

//PluginInfo列表获取
public class FetchPluginInfoListTaskMark extends ATaskMark {
    public FetchPluginInfoListTaskMark() {
        super();
    }
}
