/*
 * Adds one site item from a task result to the download queue cache under the favorite-site init
 * mark. That mark is fetched from the task mark factory rather than taken from the result.
 */
package com.dalneno.android.videoinfo.handler.local;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.mark.local.InitFavorSiteTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

public class InitFavorSiteHandler extends ResultHandler {

	public InitFavorSiteHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
		
	}
	
	@Override
	public void handleResult(TaskResult taskResult) {
		
		VideoApplication app = (VideoApplication) application;
		// Using the factory's mark, not taskResult.getTaskMark(), files the site under the same
		// mark that RemoveFavorSiteHandler fetches when it removes a site.
		InitFavorSiteTaskMark taskMark = app.getTaskMarkFactory().getInitFavorSiteMark();
		VideoSiteItem site = (VideoSiteItem)taskResult.getData();

		app.getDownloadQueueCache().addItem(taskMark, site);
	}
}
