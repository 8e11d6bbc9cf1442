/*
 * Track callback for the native loading provider. A click calls onLoadFinished on LoadingAdvert's
 * listener, the same call LoadingAdvert makes for clicks on the raw provider.
 */
package com.dalneno.android.video.sdk.advertpresenter;

import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.advert.AdvertTrackCallback;

class LoadingTrackCallback implements AdvertTrackCallback {
    final LoadingAdvert loadingAdvert;

    LoadingTrackCallback(LoadingAdvert loadingAdvert) {
        this.loadingAdvert = loadingAdvert;
    }

    @Override
    public void onAdvertClicked(AdvertProvider provider, long advertId) {
        loadingAdvert.listener.onLoadFinished();
    }
}
