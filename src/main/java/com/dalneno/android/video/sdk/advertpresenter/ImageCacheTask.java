/*
 * Downloads a loading-screen advert image through Glide at screen size, then records the file path
 * and the advert ID in the SDK's shared preferences, where LoadingAdvert.load reads them. An empty
 * URL or ID, a missing file, or any throw clears the stored loading info instead. The download
 * blocks, so this task is run on its own thread.
 */
package com.dalneno.android.video.sdk.advertpresenter;

import com.bumptech.glide.Glide;
import com.dalneno.android.video.sdk.utils.AppDeviceUtils;
import com.dalneno.base.android.mob.util.StringHelper;

import java.io.File;

class ImageCacheTask implements Runnable {
    final LoadingAdvert loadingAdvert;
    String imageUrl;
    String advertId;

    public ImageCacheTask(LoadingAdvert loadingAdvert, String imageUrl, String advertId) {
        this.loadingAdvert = loadingAdvert;
        this.imageUrl = imageUrl;
        this.advertId = advertId;
    }

    @Override
    public void run() {
        try {
            if (StringHelper.isEmpty(imageUrl) || StringHelper.isEmpty(advertId)) {
                loadingAdvert.sdkModule.getSharedPrefManager().clearLoadingInfo();
            } else {
                // get() blocks until Glide finishes or fails the download, and a failure lands in
                // the catch below.
                File file = Glide.with(loadingAdvert.context).load(imageUrl)
                        .downloadOnly(AppDeviceUtils.getScreenWidth(),
                                AppDeviceUtils.getScreenHeight()).get();
                if (file.exists()) {
                    loadingAdvert.sdkModule.getSharedPrefManager()
                            .setLoadingImagePath(file.getAbsolutePath());
                    loadingAdvert.sdkModule.getSharedPrefManager().setLoadingInfo(advertId);
                } else {
                    loadingAdvert.sdkModule.getSharedPrefManager().clearLoadingInfo();
                }
            }
        } catch (Throwable t) {
            loadingAdvert.sdkModule.getSharedPrefManager().clearLoadingInfo();
        }
    }
}
