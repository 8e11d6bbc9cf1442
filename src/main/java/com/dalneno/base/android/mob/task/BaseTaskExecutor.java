package com.dalneno.base.android.mob.task;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.service.IService;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

/**
 * Creates the tasks that run on the application's service.
 */
public class BaseTaskExecutor {
    protected AMApplication application;
    protected IService service;

    public BaseTaskExecutor(AMApplication application, IService service) {
        this.application = application;
        this.service = service;
    }

    /**
     * A task that runs the service method of that name; extra is not used.
     */
    protected Task createTask(ResultHandler handler, ATaskMark mark, String serviceMethodName, Object extra) {
        return new Task(handler, mark, serviceMethodName);
    }

    protected Task joinRunningTask(MessageDispatcher dispatcher, ATaskMark mark) {
        return Task.join(dispatcher, mark);
    }
}
