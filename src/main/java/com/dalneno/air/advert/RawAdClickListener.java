/*
 * Handles events for the ad held by a RawAdvertProvider: an impression fires its impression
 * tracking, and a click fires click tracking, then reports the click with the id given at
 * creation.
 */
package com.dalneno.air.advert;

import com.dalneno.ad.nativeads.NativeEventListener;

class RawAdClickListener implements NativeEventListener {

    final RawAdvertProvider provider;
    final long advertId;

    RawAdClickListener(RawAdvertProvider provider, long advertId) {
        this.provider = provider;
        this.advertId = advertId;
    }

    @Override
    public void onAdClicked() {
        provider.nativeAd.clickTrack(null);
        provider.notifyAdvertClick(advertId);
    }

    @Override
    public void onAdImpressed() {
        provider.nativeAd.impTrack(null);
    }
}
