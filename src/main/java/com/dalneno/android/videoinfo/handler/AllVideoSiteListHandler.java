/*
 * Takes the list produced by the all-video-site-list task and stores it in the application's
 * download queue cache, keyed by that task's own mark. Readers of the cache use that same mark to
 * get the items.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.AllVideoSiteListTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

import java.util.List;

public class AllVideoSiteListHandler extends ResultHandler{

	public AllVideoSiteListHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		// The mark comes from the result itself, so each task instance files its list under its
		// own key.
		AllVideoSiteListTaskMark taskmark = (AllVideoSiteListTaskMark) taskResult.getTaskMark();
		List list = (List)taskResult.getData();
		((VideoApplication)application).getDownloadQueueCache().putItems(taskmark, list);
	}
}
