package com.dalneno.air.platform.plugin2;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.core.task.BaseTask;
import com.dalneno.base.android.mob.core.task.TaskMark;

/**
 * Runs exactly the BaseTask behaviour; the execute override adds no steps of its own.
 */
public class PluginTask extends BaseTask {

    public PluginTask(AMApplication application, TaskMark mark) {
        super(application, mark);

    }

    @Override
    protected void execute() {
        super.execute();

    }

}
