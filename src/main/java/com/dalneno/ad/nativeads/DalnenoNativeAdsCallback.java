/*
 * Links the ad server callback to the multi-ad loader. callback casts its result to
 * AdResponseBean, and onAdResponse starts a NativeAdsReqest on the owner's context with a
 * NativeAdsLoadListener around the caller's listener. error ignores its text and reports NO_FILL
 * to the caller's listener when one is set.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.base.android.mob.LogUtil;

import java.util.Map;

/**
 * Counterpart of DalnenoNativeCallback for the multi-ad path, using NativeAdsReqest and
 * NativeAdsLoadListener.
 */
class DalnenoNativeAdsCallback implements ICallBackListeners {
    final DalnenoNativeAds owner;
    private final Map params;
    private final CustomEventNativeAdsListener listener;

    DalnenoNativeAdsCallback(DalnenoNativeAds dalnenoNativeAds, Map params, CustomEventNativeAdsListener listener) {
        this.owner = dalnenoNativeAds;
        this.params = params;
        this.listener = listener;
    }

    public void onAdResponse(int id, AdResponseBean adResponseBean) {
        LogUtil.log("DalnenoNativeAds", "ad call back");
        // Each response creates a new request that replaces the previous one held by
        // owner.
        owner.mNativeAdsReqest = new NativeAdsReqest();
        owner.mNativeAdsReqest.getNativeAdsData(owner.mContext, params, adResponseBean, new NativeAdsLoadListener(this, listener));
    }

    @Override
    public void callback(int id, Object object) {
        // The cast throws ClassCastException for any other object type; a null object is passed on
        // unchanged.
        onAdResponse(id,(AdResponseBean) object);
    }

    @Override
    public void error(String error) {
        if(listener != null){
            listener.onNativeAdFailed(NativeErrorCode.NO_FILL);
        }
    }
}
