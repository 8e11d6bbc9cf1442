package com.dalneno.ad.nativeads;

import android.content.Context;

import java.util.Map;

/**
 * A third-party SDK's native adverts, created by class name (CustomEventFactory). The local extras
 * carry the SDK's placement under com_dalneno_ad_unit_id and, for several adverts, their count as
 * a string under AD_COUNT_KEY.
 */
public abstract class CustomEventNative {

    public abstract void loadNativeAd(Context context, CustomEventNativeListener listener, String serverExtras, Map localExtras);

    public abstract void loadNativeAds(Context context, CustomEventNativeAdsListener listener, String serverExtras, Map localExtras);

    public abstract void destory();
}
