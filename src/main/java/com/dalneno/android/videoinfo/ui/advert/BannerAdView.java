/*
 * View callback told when native banner ads have been added to the cache.
 */
package com.dalneno.android.videoinfo.ui.advert;

import com.dalneno.base.android.ui.controller.ViewListener;

public interface BannerAdView extends ViewListener {

    void onAdsLoaded();
}
