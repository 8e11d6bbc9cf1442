/*
 * Translates Google Mobile Ads interstitial callbacks for a GooglePlayServicesInterstitial into
 * calls on its mInterstitialListener, and logs each one under the AdSdk tag. The listener field is
 * read again at every callback and the call is skipped when it is null.
 */
package com.dalneno.ad.mobileads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class GoogleInterstitialListener 
         extends AdListener {
    final GooglePlayServicesInterstitial interstitial;

    GoogleInterstitialListener(GooglePlayServicesInterstitial googlePlayServicesInterstitial) {
        interstitial = googlePlayServicesInterstitial;
    }
    
    @Override
    public void onAdClosed() {
        Log.d("AdSdk",
                "Google Play Services interstitial ad dismissed.");

        if (interstitial.mInterstitialListener != null) {
            interstitial.mInterstitialListener.onInterstitialDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("AdSdk",
                "Google Play Services interstitial ad failed to load.");

        // Every load error code is reported as NETWORK_NO_FILL, and the code itself is dropped.
        if (interstitial.mInterstitialListener != null) {
            interstitial.mInterstitialListener
                    .onInterstitialFailed(DalnenoErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    public void onAdLeftApplication() {
        Log.d("AdSdk",
                "Google Play Services interstitial ad clicked.");

        // Leaving the app is the signal that is reported as a click.
        if (interstitial.mInterstitialListener != null) {
            interstitial.mInterstitialListener
                    .onInterstitialClicked();
        }
    }

    @Override
    public void onAdLoaded() {
        Log.d("AdSdk",
                "Google Play Services interstitial ad loaded successfully.");
        
        // When isHaveInterstitialShow is false the ad is shown right away and no loaded event is
        // sent; otherwise the listener gets onInterstitialLoaded with a null view, since no view
        // is made here.
        if (!interstitial.isHaveInterstitialShow()) {
            interstitial.showInterstitial();
        } else {
            if (interstitial.mInterstitialListener != null) {
                interstitial.mInterstitialListener
                        .onInterstitialLoaded(null);
            }
        }
    }

    @Override
    public void onAdOpened() {
        Log.d("AdSdk",
                "Showing Google Play Services interstitial ad.");

        if (interstitial.mInterstitialListener != null) {
            interstitial.mInterstitialListener
                    .onInterstitialShown();
        }
    }
}
