package com.dalneno.android.videoinfo.service;

import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.base.android.mob.service.IService;

import java.util.List;
import java.util.Map;

/**
 * Device-side operations backed by local stores. In VideoLocalService the add and del methods
 * return the given site, or null when the store call throws.
 */
public interface IVideoLocalService extends IService {

	/**
	 * add favor site
	 */
	public VideoSiteItem addFavorSite(VideoSiteItem siteItem) ;
	
	/**
	 * del favor site
	 */
	public VideoSiteItem delFavorSite(VideoSiteItem siteItem) ;

	/**
	 * load download tasks and delete invalid video files
	 */
	public Map initDownloadTask();
	
	/**
	 * get favor site list
	 */
	public List initFavorSiteList();

	/**
	 * load m3u8 download tasks and reset their states
	 */
	public Map initM3u8DownloadList();
	
	
	/**
	 * parser json for video data
	 */
	public List getLocalParserVideoInfo(byte[] data);

}
