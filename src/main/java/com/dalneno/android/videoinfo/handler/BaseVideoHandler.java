/*
 * Abstract base for the video app's result handlers. It only passes the application and dispatcher
 * up to ResultHandler, and ValueHandler extends it.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;

public abstract class BaseVideoHandler extends ResultHandler {

	public BaseVideoHandler(AMApplication app,
			MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}	
}
