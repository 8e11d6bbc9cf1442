package com.dalneno.air.platform.plugin2;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.core.task.BaseTask;
import com.dalneno.base.android.mob.core.task.TaskMark;

/**
 * Task with no overrides; all behaviour comes from BaseTask.
 */
public class PluginLoadTask extends BaseTask {

    public PluginLoadTask(AMApplication application, TaskMark mark) {
        super(application, mark);
    }

}
