/*
 * Starts a NativeAdsLoader for a response and keeps it so that destory can stop it. Each
 * getNativeAdsData call replaces the held loader, so only the latest one is stopped.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.unproguard.IUnProguard;

import java.util.Map;

public class NativeAdsReqest implements IUnProguard{


	private NativeAdsLoader nativeAdsLoader;

	protected void destory(){
		if(nativeAdsLoader!=null) nativeAdsLoader.destroy();
	}
	
	protected void getNativeAdsData(Context context,Map params,AdResponseBean adResponseBean,CustomEventNativeAdsListener listener) {

		nativeAdsLoader=new NativeAdsLoader();
		nativeAdsLoader.loadAds( context,params, adResponseBean,listener);

	}

}
