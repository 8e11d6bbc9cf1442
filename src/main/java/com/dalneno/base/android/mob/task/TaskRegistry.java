package com.dalneno.base.android.mob.task;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

/**
 * Lets a view receive the end of the task that runs for its mark.
 */
public class TaskRegistry {
    /**
     * Adds the dispatcher to the receivers of the mark's running task; nothing when none runs.
     */
    public static void register(MessageDispatcher dispatcher, ATaskMark mark) {
        Task.join(dispatcher, mark);
    }
}
