/*
 * Receives the result of loading one native advert, or why it failed.
 */
package com.dalneno.ad.nativeads;

public interface CustomEventNativeListener {
    void onNativeAdLoaded(NativeAd nativeAd);

    void onNativeAdFailed(NativeErrorCode errorCode);
}
