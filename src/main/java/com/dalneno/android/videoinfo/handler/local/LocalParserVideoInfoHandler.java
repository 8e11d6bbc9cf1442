/*
 * Takes the video items that a local parser produced and stores them in the video store under the
 * parser task's mark, resetting that mark's state first.
 */
package com.dalneno.android.videoinfo.handler.local;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.local.LocalParserVideoInfoTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

import java.util.List;

public class LocalParserVideoInfoHandler extends ResultHandler {

	public LocalParserVideoInfoHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		
		LocalParserVideoInfoTaskMark taskMark =  (LocalParserVideoInfoTaskMark) taskResult.getTaskMark();
		List data = (List)taskResult.getData();
		
		VideoApplication app = (VideoApplication) application;

		// The reset must come before the put. Swapping the two calls would run the reset after the
		// new items had been stored.
		app.getVideoStore().resetState(taskMark);
		app.getVideoStore().putItems(taskMark, data);
	}
}
