/*
 * Builds one ad from the JSON in advertKey, with no SDK load request, and exposes it as a single
 * AirDownloadInfo. trackAdvert later attaches a RawAdClickListener so impressions and clicks on
 * the given view are tracked.
 */
package com.dalneno.air.advert;

import android.view.View;

import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.plugin.AirDownloadInfo;

public class RawAdvertProvider extends AdvertProvider {

    /**
     * Package-private so RawAdClickListener can reach it for its tracking calls.
     */
    NativeAd nativeAd;
    private AirDownloadInfo advertData;

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public Object getData() {
        return advertData;
    }

    @Override
    public void load() {
        // Fails only for a null or empty key; malformed JSON still yields an ad with default
        // fields.
        nativeAd = NativeAdJson.parseNativeAd(advertKey);
        if (nativeAd == null) {
            notifyFailed(new Exception("can not convert raw data...."));
        } else {
            advertData = new AirDownloadInfo();
            // The id is the ad's hashCode, as in NativeAdvertProvider, but here the icon URL is
            // not stored in version.
            advertData.setId(nativeAd.hashCode());
            advertData.setFileSize(nativeAd.getFileSize());
            advertData.setUrl(nativeAd.getTitle());
            advertData.setName(nativeAd.getDesc());
            if (nativeAd.getScreenshots() != null && !nativeAd.getScreenshots().isEmpty()) {
                advertData.setChecksum(nativeAd.getScreenshots().get(0).getSrc());
            }
            advertData.setDescription(NativeAdJson.toJson(nativeAd));
            notifySuccess();
        }
    }

    @Override
    public void trackAdvert(long advertId, View view) {
        nativeAd.setListener(new RawAdClickListener(this, advertId));
        nativeAd.prepare(view);
    }
}
