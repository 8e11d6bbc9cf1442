/*
 * Takes a map from status code to download items and moves every item under key 5 into the list
 * under key 6, setting each moved item's status to 6. It then hands the whole map to the download
 * store.
 */
package com.dalneno.android.videoinfo.handler.local;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.manager.MetaCache;
import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.handler.ResultHandler;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavorMapHandler extends ResultHandler {

	/**
	 * The application is cast to VideoApplication once, in the constructor, and kept here.
	 */
	private VideoApplication app;
	
	public FavorMapHandler(AMApplication app, MessageDispatcher dispatcher) {
		super(app, dispatcher);
		this.app = (VideoApplication)app;
	}
	
	@Override
	public void handleResult(TaskResult taskResult) {
		
		MetaCache mc = app.getDownloadStore();
		@SuppressWarnings("unchecked")
		Map<Integer, List<VideoDownloadItem>> map =  (HashMap<Integer,List<VideoDownloadItem>>)taskResult.getData();
		List<VideoDownloadItem> errorVideos = map.get(5);
		if(errorVideos!=null&&errorVideos.size()>0) {
			
			List<VideoDownloadItem> waitList = map.get(6);
			for (VideoDownloadItem videoDownload : errorVideos) {
				videoDownload.setStatus(6);
			}
			// Adding before clearing matters because errorVideos and map.get(5) are the same list.
			// For example, 2 items at key 5 and 3 at key 6 end as 5 items at key 6, with an empty
			// list left at key 5.
			waitList.addAll(map.get(5));
			map.get(5).clear();
		}
		
		mc.putDownloadMap(map);
	}
}
