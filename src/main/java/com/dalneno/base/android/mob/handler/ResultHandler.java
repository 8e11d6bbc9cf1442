package com.dalneno.base.android.mob.handler;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

/**
 * Takes a task's result (stores it where the screens read it) before the task's dispatchers
 * receive it; what it leaves in resultData is what they receive.
 */
public abstract class ResultHandler {
    protected AMApplication application;
    protected Object resultData;
    final MessageDispatcher dispatcher;

    public ResultHandler(AMApplication application, MessageDispatcher dispatcher) {
        this.application = application;
        this.dispatcher = dispatcher;
    }

    public abstract void handleResult(TaskResult taskResult);

    public MessageDispatcher getDispatcher() {
        return dispatcher;
    }

    public Object getResultData() {
        return resultData;
    }
}
