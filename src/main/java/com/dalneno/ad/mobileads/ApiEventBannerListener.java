package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.ad.bean.TrackBean;

import java.util.List;

/**
 * Hears what became of an own API's banner, and its clicks.
 */
public interface ApiEventBannerListener extends AdInteractionListener {
    void onBannerLoaded(View view, String source, List<TrackBean> tracks);

    void onBannerFailed(DalnenoErrorCode errorCode);

    void AdSource(String source);
}
