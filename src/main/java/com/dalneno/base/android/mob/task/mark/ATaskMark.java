package com.dalneno.base.android.mob.task.mark;

/**
 * Names a task and keeps its state. Status: 0 done, 1 running, 2 failed, 3 waiting (the start);
 * type: 0 load, 1 reload. A mark whose status is 0 is not run again until it is reinitialised.
 */
public class ATaskMark {
    private volatile int taskStatus = 3;
    private int taskType;
    private volatile boolean loadEnd;
    private ATaskMark dependTask;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * True once a load has finished and there is nothing more to load.
     */
    public boolean isLoadEnd() {
        return loadEnd;
    }

    public void setLoadEnd(boolean loadEnd) {
        this.loadEnd = loadEnd;
    }

    public ATaskMark getDependTask() {
        return dependTask;
    }

    public void setDependTask(ATaskMark dependTask) {
        this.dependTask = dependTask;
    }

    /**
     * Back to waiting, with everything to load again.
     */
    public void reinitTaskMark() {
        taskStatus = 3;
        loadEnd = false;
    }

    /**
     * True when the given mark depends on this one, so this one's end concerns its views too.
     */
    public boolean isSubTaskMarkOf(ATaskMark mark) {
        return mark != null && mark.getDependTask() == this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[status=" + taskStatus + ", type=" + taskType + "]";
    }
}
