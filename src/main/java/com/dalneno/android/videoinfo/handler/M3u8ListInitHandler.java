/*
 * Takes the VideoSection from the M3U8 list init task and adds its header video to the M3U8 task
 * cache under the init-list mark. It sets each segment record to status 6 in the download record
 * cache and returns the header as resultData.
 */
package com.dalneno.android.videoinfo.handler;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.manager.DownloadRecordCache;
import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.android.videoinfo.model.VideoSection;
import com.dalneno.android.videoinfo.task.mark.local.InitM3u8DownloadListTaskMark;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

import java.util.List;

public class M3u8ListInitHandler extends ResultHandler {

	public M3u8ListInitHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
	}

	@Override
	public void handleResult(TaskResult taskResult) {
		
		VideoApplication app = (VideoApplication) application;
		InitM3u8DownloadListTaskMark taskMark = app.getTaskMarkFactory().getInitM3u8DownloadListMark();
		VideoSection section = (VideoSection)taskResult.getData();
		app.getM3u8TaskCache().addItem(taskMark, section.getHeader());
		
		DownloadRecordCache drc = app.getDownloadRecordCache();
		
		List<MediaProgress> list = section.getItems();
		// With an empty item list the loop is skipped, but the header is still added and returned.
		for(MediaProgress mp : list) {
			
			drc.setStatus(mp, 6);
		}
		
		// Only the header, not the whole section, becomes the handler's result value.
		resultData = section.getHeader();
	}
}
