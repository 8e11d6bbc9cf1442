/*
 * Takes the favorite-site list produced by the init task and stores it in the application's
 * download queue cache, keyed by that task's own mark.
 */
package com.dalneno.android.videoinfo.handler.local;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.local.InitFavorSiteTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

import java.util.List;

public class InitFavorSiteListHandler extends ResultHandler {

	public InitFavorSiteListHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		// This handler takes the mark from the result, while the single-site add and remove
		// handlers fetch theirs from the factory.
		InitFavorSiteTaskMark taskmark = (InitFavorSiteTaskMark) taskResult.getTaskMark();
		List list = (List)taskResult.getData();
		((VideoApplication)application).getDownloadQueueCache().putItems(taskmark, list);
	}
}
