/*
 * Loads a batch of native ads through DalnenoNativeAds and republishes each one as an
 * AirDownloadInfo for the platform. It keeps each NativeAd in a map under that item's id. load
 * starts the request with this object as listener, and onNativeAdsLoaded or onNativeAdFailed then
 * reports back through notifySuccess or notifyFailed. init must run before load, because load
 * calls destroy, which uses the map and list that init creates.
 */
package com.dalneno.air.advert;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.IconBean;
import com.dalneno.ad.bean.ScreenshotBean;
import com.dalneno.ad.nativeads.CustomEventNativeAdsListener;
import com.dalneno.ad.nativeads.DalnenoNativeAds;
import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.ad.nativeads.NativeErrorCode;
import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.plugin.AirDownloadInfo;
import com.dalneno.base.android.mob.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdvertProvider extends AdvertProvider implements
		CustomEventNativeAdsListener {

	private DalnenoNativeAds nativeAds;
	/**
	 * Maps each listed ad's id, its hashCode widened to long, back to the NativeAd so trackAdvert
	 * can find it; two ads with equal hashCodes would share one entry.
	 */
	private HashMap<Long, NativeAd> nativeAdHashMap;
	private List advertList;

	@Override
	public void destroy() {
		if (nativeAds != null)
			nativeAds.destory();
		// Destroys every cached ad, then empties the list; it is the same object getData returned,
		// so anyone holding it sees it empty.
		for (long k : nativeAdHashMap.keySet()) {
			nativeAdHashMap.get(k).destroy();
		}
		advertList.clear();
		nativeAdHashMap.clear();
	}

	@Override
	public Object getData() {
		return advertList;
	}

	@Override
	public void init(Context context, String advertKey, ClassLoader classLoader,
                     PlatformModule platformModule) {
		super.init(context, advertKey, classLoader, platformModule);
		nativeAdHashMap = new HashMap<Long, NativeAd>();
		advertList = new ArrayList<AirDownloadInfo>();
	}

	@Override
	public void load() {
		// Clearing first means ads from an earlier load are destroyed before the new request
		// starts.
		destroy();
		AdInitHelper.initOnce(context, advertKey);
		nativeAds = new DalnenoNativeAds(advertContext);
		nativeAds.setAdPid(advertId);
		nativeAds.setAdCount(advertCount);
		nativeAds.loadNativeAds(advertContext, this);
	}

	@Override
	public void onNativeAdFailed(NativeErrorCode errorCode) {
		notifyFailed(new Exception(String.valueOf(errorCode)));
	}

	@Override
	public void onNativeAdsLoaded(List nativeAdList) {
		// to convert nativeAd.
		nativeAdHashMap.clear();
		advertList.clear();
        AirDownloadInfo downloadInfo;
		NativeAd nativeAd;
		List<ScreenshotBean> scList;
		List<NativeAd> list = nativeAdList;
		String imgUrl;
		IconBean iconBean;
		for (int i = 0; i < list.size(); i++) {
			nativeAd = list.get(i);
			downloadInfo = new AirDownloadInfo();
			// Fields carry other data: url holds the title, name the description text, description
			// the full JSON from NativeAdJson.toJson, checksum the first screenshot URL and
			// version the icon URL.
			downloadInfo.setUrl(nativeAd.getTitle());
			downloadInfo.setId(nativeAd.hashCode());
			downloadInfo.setDescription(NativeAdJson.toJson(nativeAd));
			downloadInfo.setName(nativeAd.getDesc());
			scList = nativeAd.getScreenshots();
			if (scList != null && !scList.isEmpty()) {
				imgUrl = scList.get(0).getSrc();
				downloadInfo.setChecksum(imgUrl);
				ImageLoader.bindUrl(downloadInfo.getImages(), imgUrl);
			}
			iconBean=nativeAd.getIcon();
			if(iconBean!=null){
			  downloadInfo.setVersion(iconBean.getSrc());	
			}
			advertList.add(downloadInfo);
			nativeAdHashMap.put(downloadInfo.getId(), nativeAd);
		}
		// Reached even for an empty batch, which leaves advertList empty.
		notifySuccess();
	}

	@Override
	public void trackAdvert(long advertId, View view) {
		// Ids not in the map, such as those from an earlier load, are ignored.
		NativeAd nativeAd = nativeAdHashMap.get(advertId);
		if (nativeAd != null) {
			nativeAd.setListener(new NativeAdClickListener(this, nativeAd));
			nativeAd.prepare(view);
		}
	}
}
