/*
 * Takes a map from each local video to its segment progress records and handles every video the
 * same way. It registers the video in the M3U8 task cache under the shared init-list mark. It then
 * stores the video's segment records in the download record cache. Finally it sets a status on the
 * info mark that belongs to that video's download URL. The init mark is fetched once, before the
 * loop, and reused for every video.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.manager.DownloadRecordCache;
import com.dalneno.android.videoinfo.manager.M3u8TaskCache;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.android.videoinfo.task.TaskMarkFactory;
import com.dalneno.android.videoinfo.task.mark.GetM3u8InfoTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.InitM3u8DownloadListTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

import java.util.List;
import java.util.Map;

public class M3u8InfoUpdateHandler extends ResultHandler {

	public M3u8InfoUpdateHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}

	@Override
	public void handleResult(TaskResult taskResult) {

		VideoApplication app = (VideoApplication) application;
		DownloadRecordCache cache = app.getDownloadRecordCache();
		
		TaskMarkFactory markFactory = app.getTaskMarkFactory();
		InitM3u8DownloadListTaskMark initTaskMark = markFactory.getInitM3u8DownloadListMark();
		M3u8TaskCache m3u8TaskCache = app.getM3u8TaskCache();
		
		// The cast is unchecked, so a map of another shape fails with ClassCastException only
		// where an entry is first used.
		Map<LocalVideoItem, List<MediaProgress>> data = 
				(Map<LocalVideoItem, List<MediaProgress>>) taskResult.getData();
		
		for(LocalVideoItem video : data.keySet()) {
			
			List<MediaProgress> segments = data.get(video);
			// The video is added and its records are stored before the status changes, so both
			// caches already hold the data when the mark is updated.
			m3u8TaskCache.addItem(initTaskMark, video);
			cache.putRecords(segments);
			
			// The info mark is looked up by the playlist URL, so each video gets its own status.
			GetM3u8InfoTaskMark getM3u8InfoTaskMark = markFactory.getGetM3u8InfoMark(video.getDownloadUrl());
			// A video with at least one segment gets status 0, and one with an empty list gets 3.
			// For example, one video with 4 segments and one with none leave their marks at 0 and
			// 3.
			if(!segments.isEmpty())
				getM3u8InfoTaskMark.setTaskStatus(0);
			else
				getM3u8InfoTaskMark.setTaskStatus(3);
		}
	}
}
