/*
 * Passes a task's data straight through as resultData without writing to any cache, for callers
 * that want the value itself.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

public class ValueHandler extends BaseVideoHandler {

	public ValueHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		resultData = taskResult.getData();
	}
}
