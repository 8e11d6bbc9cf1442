package com.dalneno.base.android.mob.task;

import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

/**
 * Receives the end of a task, on the main thread: its mark (status 0 done or 2 failed), the
 * failure if any, and the result.
 */
public interface MessageDispatcher {
    void receiveResult(ATaskMark mark, ActionException error, Object result);
}
