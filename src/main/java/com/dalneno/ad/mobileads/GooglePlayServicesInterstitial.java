/*
 * Loads a Google Mobile Ads interstitial for the placement in the local extras and keeps it.
 * showInterstitial can then show it, and isHaveInterstitialShow tells whether it was shown.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

/**
 * Google Mobile Ads' interstitial; GoogleInterstitialListener shows it once loaded.
 */
public class GooglePlayServicesInterstitial extends CustomEventInterstitial {
    CustomEventInterstitialListener mInterstitialListener;
    private InterstitialAd interstitialAd;
    private boolean shown;

    @Override
    public void loadInterstitial(Context context, CustomEventInterstitialListener listener, Map localExtras) {
        mInterstitialListener = listener;
        interstitialAd = new InterstitialAd(context);
        // The extras must hold com_dalneno_ad_unit_id; InterstitialRequest puts the SDK item's
        // adPid there.
        interstitialAd.setAdUnitId((String) localExtras.get("com_dalneno_ad_unit_id"));
        interstitialAd.setAdListener(new GoogleInterstitialListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    boolean isHaveInterstitialShow() {
        return shown;
    }

    void showInterstitial() {
        // Before the ad has loaded this shows nothing, and shown stays false.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            shown = true;
        }
    }
}
