/*
 * Turns the reply to a DalnenoInterstitial request into an InterstitialRequest, stored on the
 * owner, whose events come back through an InterstitialEventForwarder that wraps this callback.
 * Failed replies and transport errors go to different listeners on the owner.
 */
package com.dalneno.ad.mobileads;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.base.android.mob.LogUtil;

import java.util.Map;

/**
 * Receives the ad response for a DalnenoInterstitial and starts an InterstitialRequest with it.
 */
class DalnenoInterstitialCallback implements ICallBackListeners {
    final DalnenoInterstitial owner;
    private final Map params;
    
    DalnenoInterstitialCallback(DalnenoInterstitial dalnenoInterstitial,
                               Map adParams) {
        owner = dalnenoInterstitial;
        params = adParams;
    }
    
    public void onResponse(int code, AdResponseBean sdkResponse) {
        // code 1 marks a failed request
        if (1 == code) {
            LogUtil.log("DalnenoInterstitial", DalnenoErrorCode.INTERNAL_ERROR.toString());
            if (owner.interstitialListener != null) {
                owner.interstitialListener.onInterstitialFailed(DalnenoErrorCode.INTERNAL_ERROR);
            }
        }
        else {
            // Each successful reply replaces the owner's previous request, and the response is
            // passed on as it is, even when null.
            owner.mInterstitialRequest = new InterstitialRequest();
            owner.mInterstitialRequest.getInterstitialData(
                    owner.mContext, params, sdkResponse,
                    new InterstitialEventForwarder(this));
        }
    }
    
    @Override
    public void callback(int code, Object data) {
        onResponse(code, (AdResponseBean) data);
    }
    
    @Override
    public void error(String error) {
        // Transport errors go to mlisteners with the raw message, not to interstitialListener.
        if (owner.mlisteners != null) {
            owner.mlisteners.error(error);
        }
    }
}
