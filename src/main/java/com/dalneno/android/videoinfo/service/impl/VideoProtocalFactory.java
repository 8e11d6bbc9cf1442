/*
 * Builds the ProtocolWrap requests VideoHttpService sends: each method sets a relative API path
 * and, for endpoints with inputs, a map of string parameters. No method sets a host, unlike the
 * playlist wrap built in VideoHttpService.
 */
package com.dalneno.android.videoinfo.service.impl;

import com.dalneno.base.android.mob.service.impl.MobProtocalFactory;
import com.dalneno.base.android.mob.service.impl.ProtocolWrap;

import java.util.HashMap;
import java.util.Map;

public class VideoProtocalFactory extends MobProtocalFactory {

	private static final String TAG = "VideoProtocalFactory";

	/**
	 * Sends the text as 'cont' and the address as 'email'; a null value is stored as such, since
	 * HashMap allows it.
	 */
	public ProtocolWrap feedback(String content, String email) {
		Map params = new HashMap();
		params.put("cont", content);
		params.put("email", email);
		ProtocolWrap wrap = new ProtocolWrap();
		wrap.setUrlPath("cfg/feedback/v1");
		wrap.setUrlParams(params);

		return wrap;
	}
	
	public ProtocolWrap checkClientUpdate() {
		ProtocolWrap wrap = new ProtocolWrap();
		wrap.setUrlPath("cfg/checkUpdate/v1");
		return wrap;
	}

	public ProtocolWrap findPopVideoSiteList() {
		ProtocolWrap wrap = new ProtocolWrap();
		wrap.setUrlPath("site/getHotSiteList/v1");
		return wrap;
	}
	
	public ProtocolWrap getAllVideoSiteList() {
		ProtocolWrap wrap = new ProtocolWrap();
		wrap.setUrlPath("site/getAllSiteList/v1");
		return wrap;
	}
	
	/**
	 * The place id goes as its decimal string under 'places', e.g. 19 becomes '19'.
	 */
	public ProtocolWrap getBannerFlowInfoList(int placeId) {
		Map params = new HashMap();
		params.put("places", String.valueOf(placeId));

		ProtocolWrap wrap = new ProtocolWrap();
		wrap.setUrlPath("cfg/getBannerAd/v1");
		wrap.setUrlParams(params);
		return wrap;
	}
	
	public ProtocolWrap getCloudConfig() {
		ProtocolWrap wrap = new ProtocolWrap();
		wrap.setUrlPath("cfg/getConfig/v1");
		return wrap;
	}

	public ProtocolWrap getRecommendVideoSiteList() {
		ProtocolWrap wrap = new ProtocolWrap();
		wrap.setUrlPath("site/getHomeSiteList/v1");
		return wrap;
	}
	

	/**
	 * The page URL is passed unchanged under 'url'.
	 */
	public ProtocolWrap getVideoInfo(String pageUrl) {
		Map params = new HashMap();
		params.put("url", pageUrl);

		ProtocolWrap wrap = new ProtocolWrap();
		wrap.setUrlPath("site/getVideoInfo/v1");
		wrap.setUrlParams(params);
		return wrap;
	}
	
	
}
