/*
 * Saves a downloaded parser script in the application's config store, keyed by the script URL held
 * on the task mark, so a later lookup by that URL returns the script text.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.DownloadParserJSTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

public class DownloadParserJsHandler extends ResultHandler {

	public DownloadParserJsHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
		
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		
		DownloadParserJSTaskMark taskMark = (DownloadParserJSTaskMark) taskResult.getTaskMark();
		// The task data is taken as the script's full text. A result that is not a String fails
		// this cast with ClassCastException.
		String jsContent = (String) taskResult.getData();
		((VideoApplication)application).getConfigStore().putValue(taskMark.getDJSUrl(), jsContent);
	}

	
}
