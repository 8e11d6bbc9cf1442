package com.dalneno.ad.mobileads;

import android.view.View;

import java.util.List;

/**
 * Hears what became of an own API's interstitial.
 */
public interface ApiEventInterstitialListener {
    void onInterstitialLoaded(View view, String source, List tracks);

    void onInterstitialFailed(DalnenoErrorCode errorCode);
}
