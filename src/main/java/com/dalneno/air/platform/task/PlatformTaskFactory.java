/*
 * Builds and starts plugin tasks for the platform module, reusing a task already running under the
 * same mark instead of starting a second one. Each create method checks the mark first and joins a
 * running task if there is one. Otherwise it creates a task with a result callback bound to the
 * shared application, dispatcher and platform module, and executes it on the service inherited
 * from BaseTaskExecutor. Both methods return null when no task is created or when any step throws.
 */
package com.dalneno.air.platform.task;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.handler.PluginInfoResultHandler;
import com.dalneno.air.platform.handler.PluginTaskCallback;
import com.dalneno.air.platform.plugin.PluginInfo;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.IService;
import com.dalneno.base.android.mob.task.BaseTaskExecutor;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.Task;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

/**
 * Task Instance Factory
 * 任务实例工厂
 */
public class PlatformTaskFactory extends BaseTaskExecutor {
    /**
     * Passed to every callback the factory creates, so results reach the same module instance.
     */
    private PlatformModule platformModule;

    public PlatformTaskFactory(AMApplication application, IService service, PlatformModule platformModule) {
        super(application, service);
        this.platformModule = platformModule;
    }


    /**
     * 获取插件信息列表
     */
    public Task createFetchPluginInfoTask(MessageDispatcher messageDispatcher, ATaskMark mark) {
        Task task = null;
        try {
            if (Task.isRunning(mark)) {
                task = joinRunningTask(messageDispatcher, mark);
            } else {
                // A status of zero starts nothing and leaves task null for the caller.
                if (mark.getTaskStatus() != 0) {
                    task = createTask(new PluginInfoResultHandler(application, messageDispatcher, platformModule)
                            , mark, "fetchPluginInfoList", null);
                    task.execute(service);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and swallowed, so callers see only a null task and never the
            // exception.
            task = null;
        }

        return task;
    }

    /**
     * Air下载任务
     */
    public Task createAirDownloadTask(MessageDispatcher messageDispatcher, ATaskMark mark, PluginInfo pluginInfo, String url) {
        Task task = null;
        try {
            if (Task.isRunning(mark)) {
                task = joinRunningTask(messageDispatcher, mark);
            } else {
                if (mark.getTaskStatus() != 0) {
                    task = createTask(new PluginTaskCallback(application, messageDispatcher, platformModule)
                            , mark, "airDownloadLoader", null);
                    task.execute(service, pluginInfo, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            task = null;
        }

        return task;
    }
}
