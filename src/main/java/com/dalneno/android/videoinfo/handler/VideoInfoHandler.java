/*
 * Stores the list of video items from a video-info task in the application's video store, keyed by
 * that task's mark.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.VideoInfoTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

import java.util.List;

public class VideoInfoHandler extends ResultHandler{

	public VideoInfoHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		VideoInfoTaskMark taskmark = (VideoInfoTaskMark) taskResult.getTaskMark();
		// No emptiness check is made here, so an empty list is still passed to putItems.
		List list = (List)taskResult.getData();
		((VideoApplication)application).getVideoStore().putItems(taskmark, list);
	}
}
