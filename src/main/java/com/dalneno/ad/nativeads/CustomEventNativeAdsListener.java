/*
 * Receives the result of loading several native adverts: their list, or why they failed.
 */
package com.dalneno.ad.nativeads;

import java.util.List;

public interface CustomEventNativeAdsListener {
    void onNativeAdsLoaded(List ads);

    void onNativeAdFailed(NativeErrorCode errorCode);
}
