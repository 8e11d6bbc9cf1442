/*
 * Receives a position's banner events; DalnenoView reports the first load of each loadAd,
 * failures, ad source and clicks here.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

public interface CustomEventBannerListener {
    void AdSource(String source);

    void onBannerLoaded(View view);

    void onBannerFailed(DalnenoErrorCode errorCode);

    void onBannerClicked();

    void onBannerExpanded();

    void onBannerCollapsed();

    void onLeaveApplication();
}
