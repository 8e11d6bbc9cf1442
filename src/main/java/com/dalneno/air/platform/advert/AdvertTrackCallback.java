package com.dalneno.air.platform.advert;

/**
 * 广告点击回调: the id is the one the provider reports for the clicked advert.
 */
public interface AdvertTrackCallback {
    void onAdvertClicked(AdvertProvider provider, long advertId);
}
