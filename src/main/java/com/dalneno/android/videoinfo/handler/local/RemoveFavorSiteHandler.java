/*
 * Removes one site item from the download queue cache under the favorite-site init mark, undoing
 * an add made by InitFavorSiteHandler.
 */
package com.dalneno.android.videoinfo.handler.local;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.mark.local.InitFavorSiteTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

public class RemoveFavorSiteHandler extends ResultHandler {

	public RemoveFavorSiteHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
		
	}

	@Override
	public void handleResult(TaskResult taskResult) {	
		
		VideoApplication app = (VideoApplication) application;
		// The mark is fetched from the factory the same way InitFavorSiteHandler fetches it, so
		// the removal targets the list the site was added to.
		InitFavorSiteTaskMark taskMark = app.getTaskMarkFactory().getInitFavorSiteMark();
		VideoSiteItem site = (VideoSiteItem)taskResult.getData();
		
		app.getDownloadQueueCache().removeItem(taskMark, site);
	}
}
