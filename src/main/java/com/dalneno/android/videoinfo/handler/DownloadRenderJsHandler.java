package com.dalneno.android.videoinfo.handler;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.DownloadRenderJsTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

public class DownloadRenderJsHandler extends ResultHandler {

	public DownloadRenderJsHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		
		// The rendering script is saved under the mark's URL through the same putValue call that the
		// parser-script handler uses.
		DownloadRenderJsTaskMark taskMark = (DownloadRenderJsTaskMark) taskResult.getTaskMark();
		String jsContent = (String) taskResult.getData();
		((VideoApplication)application).getConfigStore().putValue(taskMark.getDJSUrl(), jsContent);
	}
}
