/*
 * Stores the cloud configuration parsed by a task in the application's config store.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.CloudConfig;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

public class ParsedInfoHandler extends ResultHandler{
	
	public ParsedInfoHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		
		CloudConfig result = (CloudConfig)taskResult.getData();
		// A null result is skipped, so the store keeps its current config instead of being given
		// null.
		if(result != null) {
			((VideoApplication)application).getConfigStore().setConfig(result);
		}
	}
}
