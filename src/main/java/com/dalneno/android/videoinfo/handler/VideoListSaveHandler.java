/*
 * Takes a VideoSeries from a task result and, when its item list has entries, stores those items
 * in the video detail cache under the task's own mark.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.manager.VideoDetailCache;
import com.dalneno.android.videoinfo.model.VideoSeries;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

import java.util.List;

public class VideoListSaveHandler extends ResultHandler {

	@SuppressWarnings("unused")
	private static final String TAG = VideoListSaveHandler.class.getSimpleName();
	/**
	 * The application is cast to VideoApplication once, in the constructor, so handleResult needs
	 * no cast.
	 */
	VideoApplication app;
	
	public VideoListSaveHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
		this.app = (VideoApplication)app;
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		
		VideoSeries series = (VideoSeries)taskResult.getData();
		VideoDetailCache videoDetailCache = app.getVideoDetailCache();
		List videolist = series.getItems();
		// A null or empty item list stores nothing, so the cache keeps whatever it already held
		// for this mark.
		if(videolist!=null&&!videolist.isEmpty())
			videoDetailCache.putItems(taskResult.getTaskMark(), videolist);
	}
}
