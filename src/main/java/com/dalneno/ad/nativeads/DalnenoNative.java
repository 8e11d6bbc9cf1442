package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.net.AdRequestClient;

import java.util.HashMap;
import java.util.Map;

/**
 * One native advert of a position: the first of the ad server's items for it to load
 * (NativeAdSequence), kept in mNativeAd, its clicks and impressions reported to its tracks.
 */
public class DalnenoNative {
    NativeReqest mNativeReqest;
    Context mContext;
    NativeAd mNativeAd;
    NativeEventListener mNativeEventListener;
    private String adPid;

    public DalnenoNative(Context context) {
        mContext = context;
    }

    public void setAdPid(String adPid) {
        this.adPid = adPid;
    }

    public void loadNativeAd(Context context, CustomEventNativeListener listener) {
        Map params = new HashMap();
        params.put("adPid", adPid);
        AdRequestClient.requestAd(params, new DalnenoNativeCallback(this, params, listener));
    }

    void clickTrack() {
        mNativeAd.clickTrack(mContext);
    }

    void impTrack() {
        mNativeAd.impTrack(mContext);
    }

    public void destory() {
        if (mNativeReqest != null) {
            mNativeReqest.destory();
        }
    }
}
