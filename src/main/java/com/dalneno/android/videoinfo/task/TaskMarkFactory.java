/*
 * Hands out task marks, caching most of them so that repeated requests for the same work get the
 * same mark object. Callers that pass that shared mark to VideoTaskExecutor then join a running
 * task instead of starting another. Per-URL marks are keyed by a class-name prefix plus the URL,
 * single marks by the class simple name, and the new* methods build a fresh mark on each call.
 * Every method is synchronized on the factory, so lookup and insert happen as one step.
 */
package com.dalneno.android.videoinfo.task;

import com.dalneno.android.videoinfo.task.mark.AllVideoSiteListTaskMark;
import com.dalneno.android.videoinfo.task.mark.BannerFlowTaskMark;
import com.dalneno.android.videoinfo.task.mark.CloudConfigTaskMark;
import com.dalneno.android.videoinfo.task.mark.DownloadParserJSTaskMark;
import com.dalneno.android.videoinfo.task.mark.DownloadRenderJsTaskMark;
import com.dalneno.android.videoinfo.task.mark.FeedbackTaskMark;
import com.dalneno.android.videoinfo.task.mark.FindPopVideoSiteListTaskMark;
import com.dalneno.android.videoinfo.task.mark.GetM3u8InfoTaskMark;
import com.dalneno.android.videoinfo.task.mark.RecommendVideoSiteListTaskMark;
import com.dalneno.android.videoinfo.task.mark.VideoInfoTaskMark;
import com.dalneno.android.videoinfo.task.mark.VideoSizeTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.AddFavorSiteTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.DelFavorSiteTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.InitDownloadTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.InitFavorSiteTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.InitM3u8DownloadListTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.LocalParserVideoInfoTaskMark;
import com.dalneno.base.android.mob.task.TaskMarkPool;

import java.util.HashMap;
import java.util.Map;

public class TaskMarkFactory extends TaskMarkPool {
	
	/**
	 * Emptied by clear(). Keys are "Name:url" for per-URL marks, the class simple name for single
	 * marks, and the raw key given to getGetM3u8InfoMark.
	 */
	private Map markCache = new HashMap();
	/**
	 * Holds only the InitM3u8DownloadList and InitDownload marks. clear() leaves this map alone,
	 * so those two marks keep their identity across a clear.
	 */
	private Map singletonMarkCache = new HashMap();
	
	public synchronized VideoInfoTaskMark getVideoInfoMark(String pageUrl) {
		// Example: pageUrl p builds the key "VideoInfoTaskMark:p", and a second call with p
		// returns the same instance until clear() runs.
		String key = "VideoInfoTaskMark:" + pageUrl;
		VideoInfoTaskMark mark = (VideoInfoTaskMark)markCache.get(key);
		if(mark == null) {
			mark = new VideoInfoTaskMark(pageUrl);
			markCache.put(key, mark);
		}
		return mark;
	}
	
	@Override
	public synchronized void clear() {
		super.clear();
		markCache.clear();
	}
	
	public synchronized InitM3u8DownloadListTaskMark getInitM3u8DownloadListMark() {
		// Keyed by class name alone, so there is one such mark for the whole factory.
		String key = InitM3u8DownloadListTaskMark.class.getSimpleName();
		InitM3u8DownloadListTaskMark mark = (InitM3u8DownloadListTaskMark)singletonMarkCache.get(key);
		if(mark == null) {
			mark = new InitM3u8DownloadListTaskMark();
			singletonMarkCache.put(key, mark);
		}
		return mark;
	}

	public synchronized LocalParserVideoInfoTaskMark getLocalParserVideoInfoMark(String url) {
		String markKey = "LocalParserVideoInfoTaskMark:" + url;
		LocalParserVideoInfoTaskMark mark = (LocalParserVideoInfoTaskMark) markCache.get(markKey);
		if(mark == null) {
			mark = new LocalParserVideoInfoTaskMark(url);
			markCache.put(markKey, mark);
		}
		return mark;
	}
	
	public synchronized VideoSizeTaskMark getVideoSizeMark(String url) {
		String markKey = "VideoSizeTaskMark:" + url;
		VideoSizeTaskMark mark = (VideoSizeTaskMark) markCache.get(markKey);
		if(mark == null) {
			mark = new VideoSizeTaskMark(url);
			markCache.put(markKey, mark);
		}
		return mark;
	}
	
	public synchronized InitDownloadTaskMark getInitDownloadMark() {
		String key = InitDownloadTaskMark.class.getSimpleName();
		InitDownloadTaskMark mark = (InitDownloadTaskMark)singletonMarkCache.get(key);
		if(mark == null) {
			mark = new InitDownloadTaskMark();
			singletonMarkCache.put(key, mark);
		}
		return mark;
	}

	/**
	 * Stored in markCache rather than singletonMarkCache, so clear() discards it, unlike the two
	 * init marks.
	 */
	public synchronized CloudConfigTaskMark getCloudConfigMark() {
		String key = CloudConfigTaskMark.class.getSimpleName();
		CloudConfigTaskMark mark = (CloudConfigTaskMark)markCache.get(key);
		if(mark == null) {
			mark = new CloudConfigTaskMark();
			markCache.put(key, mark);
		}
		return mark;
	}
	
	public synchronized DownloadParserJSTaskMark getDownloadParserJsMark(String url) {
		String key = "DownloadParserJSTaskMark:" + url;
		DownloadParserJSTaskMark mark = (DownloadParserJSTaskMark) markCache.get(key);
		if(mark == null) {
			mark = new DownloadParserJSTaskMark(url);
			markCache.put(key, mark);
		}
		return mark;
	}

	/**
	 * The key is used without a class prefix. M3u8DownloadManager passes an item's download URL
	 * here and reinitialises the returned mark on cancel and delete.
	 */
	public synchronized GetM3u8InfoTaskMark getGetM3u8InfoMark(String key) {
		GetM3u8InfoTaskMark mark = (GetM3u8InfoTaskMark) markCache.get(key);
		if(mark == null) {
			mark = new GetM3u8InfoTaskMark();
			markCache.put(key, mark);
		}
		return mark;
	}
	
	public synchronized RecommendVideoSiteListTaskMark getRecommendVideoSiteListMark() {
		String key = RecommendVideoSiteListTaskMark.class.getSimpleName();
		RecommendVideoSiteListTaskMark mark = (RecommendVideoSiteListTaskMark)markCache.get(key);
		if(mark == null) {
			mark = new RecommendVideoSiteListTaskMark();
			markCache.put(key, mark);
		}
		return mark;
	}
	
	public synchronized AllVideoSiteListTaskMark getAllVideoSiteListMark() {
		String key = AllVideoSiteListTaskMark.class.getSimpleName();
		AllVideoSiteListTaskMark mark = (AllVideoSiteListTaskMark)markCache.get(key);
		if(mark == null) {
			mark = new AllVideoSiteListTaskMark();
			markCache.put(key, mark);
		}
		return mark;
	}
	
	public synchronized DownloadRenderJsTaskMark getDownloadRenderJsMark(String url) {
		String key = "DownloadRenderJsTaskMark:" + url;
		DownloadRenderJsTaskMark mark = (DownloadRenderJsTaskMark) markCache.get(key);
		if(mark == null) {
			mark = new DownloadRenderJsTaskMark(url);
			markCache.put(key, mark);
		}
		return mark;
	}
	
	public synchronized InitFavorSiteTaskMark getInitFavorSiteMark() {
		String key = InitFavorSiteTaskMark.class.getSimpleName();
		InitFavorSiteTaskMark mark = (InitFavorSiteTaskMark)markCache.get(key);
		if(mark == null) {
			mark = new InitFavorSiteTaskMark();
			markCache.put(key, mark);
		}
		return mark;
	}

	/**
	 * Not cached: each call returns a new mark, so two add requests never share the same mark
	 * object.
	 */
	public synchronized AddFavorSiteTaskMark newAddFavorSiteMark() {
		return new AddFavorSiteTaskMark();
	}
	
	public synchronized DelFavorSiteTaskMark newDelFavorSiteMark() {
		return new DelFavorSiteTaskMark();
	}
	
	/**
	 * Also uncached, unlike the recommended and all-site list marks, which are kept in markCache.
	 */
	public synchronized FindPopVideoSiteListTaskMark newFindPopVideoSiteListMark() {
		return new FindPopVideoSiteListTaskMark();
	}
	
	public synchronized FeedbackTaskMark newFeedbackMark() {
		return new FeedbackTaskMark();
	}
	
	public synchronized BannerFlowTaskMark getBannerFlowMark() {
		String key = BannerFlowTaskMark.class.getSimpleName();
		BannerFlowTaskMark mark = (BannerFlowTaskMark)markCache.get(key);
		if(mark == null) {
			mark = new BannerFlowTaskMark();
			markCache.put(key, mark);
		}
		return mark;
	}
}
