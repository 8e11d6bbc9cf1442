package com.dalneno.android.videoinfo.service;

import com.dalneno.android.videoinfo.model.CloudConfig;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.model.VideoSection;
import com.dalneno.android.videoinfo.model.VideoSeries;
import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.service.ActionException;

import java.util.List;

/**
 * Remote operations of the video service. Every method reports a failed request or parse as
 * ActionException. The lists are raw and untyped, so callers cast the elements themselves.
 */
public interface IVideoHttpService {
	
	/**
	 * send feedback
	 */
	public boolean feedback(String content, String email) throws ActionException;
	
	/**
	 * check for a newer client; none newer than the installed one fails
	 */
	public ClientUpdateInfo checkClientUpdate() throws ActionException;

	/**
	 * find popular sites
	 */
	public List findPopVideoSiteList() throws ActionException;
	
	/**
	 * get site list
	 */
	public List getAllVideoSiteList() throws ActionException;
	
	/**
	 * get banner list
	 */
	public VideoSeries getBannerFlowInfoList() throws ActionException;
	
	/**
	 * find configuration info
	 */
	public CloudConfig getCloudConfig() throws ActionException;
	
	/**
	 * get download parser js
	 */
	public String getDownloadParserJS(String url) throws ActionException;
	
	/**
	 * get download render js
	 */
	public String getDownloadRenderJs(String url) throws ActionException;
	
	
	/**
	 * get m3u8 info from server
	 */
	public VideoSection getM3u8Info(LocalVideoItem m3u8Item) throws ActionException;
	
	/**
	 * get recommended site list
	 */
	public List getRecommendVideoSiteList() throws ActionException;
	
	/**
	 * get video info by page url
	 */
	public List getVideoInfo(String pageUrl) throws ActionException;

	/**
	 * get size of the resource at the item's download url
	 */
	public long getVideoSize(VideoItem item) throws ActionException;
}
