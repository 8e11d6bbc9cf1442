/*
 * Sits between a CustomEventNative adapter and the item's NativeItemListener. Failures pass
 * through unchanged. A loaded ad first gets the SDK item's tracking list, then is passed on. With
 * no downstream listener, nothing is reported.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.bean.AdResponseSdkBean;

class SdkAdLoadListener implements CustomEventNativeListener {
    final NativeAdSequence owner;
    private final CustomEventNativeListener listener;
    private final AdResponseSdkBean sdkBean;

    SdkAdLoadListener(NativeAdSequence owner, CustomEventNativeListener listener, AdResponseSdkBean sdkBean) {
        this.owner = owner;
        this.listener = listener;
        this.sdkBean = sdkBean;
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        if (listener != null) {
            listener.onNativeAdFailed(errorCode);
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (listener != null) {
            if (nativeAd != null) {
                nativeAd.setTracks(sdkBean.getTracks());
            }

            listener.onNativeAdLoaded(nativeAd);
        }
    }
}
