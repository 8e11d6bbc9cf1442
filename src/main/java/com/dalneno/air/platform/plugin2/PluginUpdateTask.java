package com.dalneno.air.platform.plugin2;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.core.task.BaseTask;
import com.dalneno.base.android.mob.core.task.TaskMark;

public class PluginUpdateTask extends BaseTask {

    public PluginUpdateTask(AMApplication application, TaskMark mark) {
        super(application, mark);
    }

    /**
     * The override only delegates to BaseTask.execute, so behaviour matches the base task.
     */
    @Override
    protected void execute() {
        super.execute();

    }
}
