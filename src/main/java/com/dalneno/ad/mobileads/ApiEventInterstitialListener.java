package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.ad.bean.TrackBean;

import java.util.List;

/**
 * Hears what became of an own API's interstitial.
 */
public interface ApiEventInterstitialListener {
    void onInterstitialLoaded(View view, String source, List<TrackBean> tracks);

    void onInterstitialFailed(DalnenoErrorCode errorCode);
}
