/*
 * Stores a finished task's plugin list in the module's PluginInfoCache under the task's mark,
 * replacing the list cached there before.
 */
package com.dalneno.air.platform.handler;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.plugin2.PluginInfoCache;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

import java.util.List;

/**
 * 处理插件信息结果，替换缓存中的列表
 */
public class PluginInfoResultHandler extends ResultHandler {
    private PlatformModule module;

    public PluginInfoResultHandler(AMApplication application, MessageDispatcher dispatcher, PlatformModule module) {
        super(application, dispatcher);
        this.module = module;
    }

    @Override
    public void handleResult(TaskResult result) {
        List plugins = (List) result.getData();
        // An empty result leaves the cached list as it is, so the previous plugins stay.
        if (!plugins.isEmpty()) {
            PluginInfoCache cache = module.getPluginInfoCache();
            // The same list object is cleared and refilled rather than replaced, so code already
            // holding the list from getItems sees the new entries.
            cache.getItems(result.getTaskMark()).clear();
            cache.putItems(result.getTaskMark(), plugins);
        }
    }
}
