package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.unproguard.IUnProguard;

import java.util.Map;

public class NativeReqest implements IUnProguard{

	private NativeAdSequence nativeFactory;

	protected void destory(){
		if(nativeFactory!=null) nativeFactory.destroy();
	}
	
	/**
	 * Each call replaces nativeFactory, so destory stops only the sequence started by the most
	 * recent call.
	 */
	protected void getNativeData(Context context, Map params, AdResponseBean adResponseBean, CustomEventNativeListener mCustomEventNativeListener) {

		nativeFactory=new NativeAdSequence();

		nativeFactory.loadAds( context, params, adResponseBean, mCustomEventNativeListener);

	}

}
