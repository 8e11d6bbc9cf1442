package com.dalneno.base.android.mob.task;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

/**
 * What a task's service method returned, with the task's mark.
 */
public class TaskResult {
    private final ATaskMark taskMark;
    private final Object data;

    public TaskResult(ATaskMark taskMark, Object data) {
        this.taskMark = taskMark;
        this.data = data;
    }

    public ATaskMark getTaskMark() {
        return taskMark;
    }

    public Object getData() {
        return data;
    }
}
