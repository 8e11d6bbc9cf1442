/*
 * Receives interstitial events; InterstitialRequest reports an own API's source, view and failures
 * here, and third-party SDK adapters get it directly.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

public interface CustomEventInterstitialListener {
    void AdSource(String source);

    void onInterstitialLoaded(View view);

    void onInterstitialFailed(DalnenoErrorCode errorCode);

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialDismissed();

    void onLeaveApplication();
}
