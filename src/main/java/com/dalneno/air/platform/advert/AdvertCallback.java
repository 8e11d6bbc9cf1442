/*
 * Callback interface reporting whether a provider's advert load succeeded or failed.
 */
package com.dalneno.air.platform.advert;

/**
 * 广告加载回调
 */
public interface AdvertCallback {
    void onAdvertLoaded(AdvertProvider provider);

    void onAdvertFailed(AdvertProvider provider, Exception e);
}
