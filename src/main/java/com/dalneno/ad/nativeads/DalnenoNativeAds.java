package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.net.AdRequestClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several native adverts of one position: the ad server's items for it go through a
 * NativeAdsLoader waterfall, and the adverts delivered are kept in mNativeAds, their clicks and
 * impressions reported to their tracks.
 */
public class DalnenoNativeAds {
    NativeAdsReqest mNativeAdsReqest;
    Context mContext;
    List mNativeAds;
    NativeEventListener mNativeEventListener;
    private String adPid;
    private int adCount;

    public DalnenoNativeAds(Context context) {
        mContext = context;
    }

    public void setAdPid(String adPid) {
        this.adPid = adPid;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /**
     * The count goes in the params as an Integer, where NativeAdsLoader reads it.
     */
    public void loadNativeAds(Context context, CustomEventNativeAdsListener listener) {
        Map params = new HashMap();
        params.put("adPid", adPid);
        params.put("AD_COUNT_KEY", adCount);
        AdRequestClient.requestAd(params, new DalnenoNativeAdsCallback(this, params, listener));
    }

    public void destory() {
        if (mNativeAdsReqest != null) {
            mNativeAdsReqest.destory();
        }
    }
}
