package com.dalneno.air.platform.handler;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

/**
 * 插件任务callback
 *
 */
public class PluginTaskCallback extends ResultHandler {
    private PlatformModule module;

    public PluginTaskCallback(AMApplication application, MessageDispatcher dispatcher, PlatformModule module) {
        super(application, dispatcher);
        this.module = module;
    }

    /**
     * This override does nothing with the result, and the base handleResult is not called.
     */
    @Override
    public void handleResult(TaskResult result) {

    }
}
