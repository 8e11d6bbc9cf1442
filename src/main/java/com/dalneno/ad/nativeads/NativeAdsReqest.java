package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.unproguard.IUnProguard;

import java.util.Map;

public class NativeAdsReqest implements IUnProguard{


	/**
	 * Loader for the most recent request only. Each getNativeAdsData call replaces it, so destory
	 * stops only the latest one.
	 */
	private NativeAdsLoader nativeListFactory;

	protected void destory(){
		if(nativeListFactory!=null) nativeListFactory.destroy();
	}
	
	protected void getNativeAdsData(Context context,Map params,AdResponseBean adResponseBean,CustomEventNativeAdsListener mCustomEventNativeListener) {

		nativeListFactory=new NativeAdsLoader();
		nativeListFactory.loadAds( context,params, adResponseBean,mCustomEventNativeListener);

	}

}
