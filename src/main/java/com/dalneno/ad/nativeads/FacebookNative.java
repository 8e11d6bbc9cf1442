/*
 * Loads Facebook native adverts either one at a time through FacebookNativeAd, or several at once
 * with this object as each advert's listener. For several, pending counts the answers still due:
 * each load or error lowers it, and the last answer reports the adverts collected. Every Facebook
 * advert created by either path is kept, so that destory can release them all.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Facebook Audience Network's native adverts for the placement in com_dalneno_ad_unit_id. For
 * several, it loads AD_COUNT_KEY of them and, once each has answered, reports those that loaded,
 * or NETWORK_NO_FILL when none did.
 */
class FacebookNative extends CustomEventNative implements AdListener {
    private final List<com.facebook.ads.NativeAd> facebookAds = new ArrayList<com.facebook.ads.NativeAd>();
    private final List loadedAds = new ArrayList();
    private CustomEventNativeAdsListener adsListener;
    private int pending;

    @Override
    public void loadNativeAd(Context context, CustomEventNativeListener listener, String serverExtras, Map localExtras) {
        com.facebook.ads.NativeAd facebookAd = new com.facebook.ads.NativeAd(context, (String) localExtras.get("com_dalneno_ad_unit_id"));
        facebookAds.add(facebookAd);
        new FacebookNativeAd(this, context, facebookAd, listener).loadAd();
    }

    @Override
    public void loadNativeAds(Context context, CustomEventNativeAdsListener listener, String serverExtras, Map localExtras) {
        adsListener = listener;
        // AD_COUNT_KEY must be a decimal string; a missing or non-numeric value throws
        // NumberFormatException. A count of 0 starts no loads, so no answer ever comes and the
        // listener hears nothing.
        pending = Integer.parseInt((String) localExtras.get("AD_COUNT_KEY"));
        for (int count = pending; count > 0; count--) {
            com.facebook.ads.NativeAd facebookAd = new com.facebook.ads.NativeAd(context, (String) localExtras.get("com_dalneno_ad_unit_id"));
            facebookAds.add(facebookAd);
            facebookAd.setAdListener(this);
            facebookAd.loadAd();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loadedAds.add(new FacebookNativeAdsAd((com.facebook.ads.NativeAd) ad, adsListener));
        answered();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        answered();
    }

    /**
     * Clicks on a loaded advert go to its FacebookNativeAdsAd, which takes over its listener.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    private void answered() {
        // Example: a count of 3 with two loads and one error reports the two loaded adverts on the
        // third answer, while three errors report NETWORK_NO_FILL.
        if (--pending == 0) {
            if (loadedAds.isEmpty()) {
                adsListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
            } else {
                adsListener.onNativeAdsLoaded(loadedAds);
            }
        }
    }

    @Override
    public void destory() {
        for (com.facebook.ads.NativeAd facebookAd : facebookAds) {
            facebookAd.destroy();
        }
        // Emptied so that a second destory does not destroy the same adverts again.
        facebookAds.clear();
    }
}
