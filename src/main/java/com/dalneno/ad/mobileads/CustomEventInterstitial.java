package com.dalneno.ad.mobileads;

import android.content.Context;

import java.util.Map;

/**
 * A third-party SDK's interstitial, created by class name (InterstitialEventFactory); the local
 * extras carry the SDK's placement under com_dalneno_ad_unit_id.
 */
public abstract class CustomEventInterstitial {

    public abstract void loadInterstitial(Context context, CustomEventInterstitialListener listener, Map localExtras);
}
