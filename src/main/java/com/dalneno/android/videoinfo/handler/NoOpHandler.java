/*
 * Result handler whose handleResult does nothing, for tasks whose result needs no caching or
 * storing step.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

//不做任何处理的handler
public class NoOpHandler extends ResultHandler {

	public NoOpHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
		
	}

	/**
	 * Unlike ValueHandler, this leaves resultData untouched.
	 */
	@Override
	public void handleResult(TaskResult taskResult) {
	}
}
