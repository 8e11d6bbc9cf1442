package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.unproguard.IUnProguard;

import java.util.Map;

public class NativeReqest implements IUnProguard{

	private NativeAdSequence nativeAdSequence;

	protected void destory(){
		if(nativeAdSequence!=null) nativeAdSequence.destroy();
	}
	
	/**
	 * Each call replaces nativeAdSequence, so destory stops only the sequence started by the most
	 * recent call.
	 */
	protected void getNativeData(Context context, Map params, AdResponseBean adResponseBean, CustomEventNativeListener listener) {

		nativeAdSequence=new NativeAdSequence();

		nativeAdSequence.loadAds( context, params, adResponseBean, listener);

	}

}
