/*
 * Wraps the caller's listener for a DalnenoNative load. Failures are logged and passed straight
 * through. A loaded ad is first saved on the DalnenoNative and given a
 * DalnenoNativeEventForwarder, then handed to the caller. A null caller listener only drops the
 * notification.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.base.android.mob.LogUtil;

class DalnenoNativeListener  implements CustomEventNativeListener {

    final DalnenoNativeCallback callbackHolder;
    private final CustomEventNativeListener listener;

    DalnenoNativeListener(DalnenoNativeCallback callbackHolder, CustomEventNativeListener listener) {
        this.callbackHolder = callbackHolder;
        this.listener = listener;
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        LogUtil.log("DalnenoNative", "onNativeAdFailed" );
        if (listener!=null) listener.onNativeAdFailed(errorCode);

    }
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {

        // Stored before the forwarder is attached, so clicks and impressions go through
        // dalnenoNative's tracking.
        callbackHolder.dalnenoNative.mNativeAd = nativeAd;
        callbackHolder.dalnenoNative.mNativeAd.setNativeEventListener(new DalnenoNativeEventForwarder(this));

        if (listener!=null) listener.onNativeAdLoaded(nativeAd);

    }
}
