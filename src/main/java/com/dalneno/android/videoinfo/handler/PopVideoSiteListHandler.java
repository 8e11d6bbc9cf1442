/*
 * Takes the list produced by the popular-video-site task and stores it in the application's
 * download queue cache, keyed by that task's own mark. Readers of the cache use that same mark to
 * get the items.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.FindPopVideoSiteListTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

import java.util.List;

public class PopVideoSiteListHandler extends ResultHandler{

	public PopVideoSiteListHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		FindPopVideoSiteListTaskMark taskmark = (FindPopVideoSiteListTaskMark) taskResult.getTaskMark();
		// The data is used as a raw List, and its element type is not checked here.
		List list = (List)taskResult.getData();
		((VideoApplication)application).getDownloadQueueCache().putItems(taskmark, list);
	}
}
