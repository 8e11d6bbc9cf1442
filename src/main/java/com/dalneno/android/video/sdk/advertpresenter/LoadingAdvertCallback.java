/*
 * Takes the first loaded advert and caches its image in the background, passing its checksum as
 * the image URL and its description as the advert ID. A failed load changes nothing, so whatever
 * is cached stays as it was.
 */
package com.dalneno.android.video.sdk.advertpresenter;

import com.dalneno.air.platform.advert.AdvertCallback;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.plugin.AirDownloadInfo;

import java.util.List;

class LoadingAdvertCallback implements AdvertCallback {
    final LoadingAdvert loadingAdvert;

    LoadingAdvertCallback(LoadingAdvert loadingAdvert) {
        this.loadingAdvert = loadingAdvert;
    }

    @Override
    public void onAdvertLoaded(AdvertProvider provider) {
        AirDownloadInfo info = ((List<AirDownloadInfo>) provider.getData()).get(0);
        new Thread(new ImageCacheTask(loadingAdvert, info.getChecksum(), info.getDescription())).start();
    }

    @Override
    public void onAdvertFailed(AdvertProvider provider, Exception ex) {
    }
}
