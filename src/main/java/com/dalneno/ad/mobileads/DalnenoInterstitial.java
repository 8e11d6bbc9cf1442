package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.net.AdRequestClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The interstitial of a position: the first of the ad server's items for it that can give one
 * (InterstitialRequest), shown in DalnenoActivity.
 */
public class DalnenoInterstitial {
    InterstitialRequest mInterstitialRequest;
    Context mContext;
    ICallBackListeners mlisteners;
    CustomEventInterstitialListener interstitialListener;
    private String adPid;

    public DalnenoInterstitial(Context context) {
        mContext = context;
    }

    public void setAdPid(String adPid) {
        this.adPid = adPid;
    }

    public void setInterstitialListener(CustomEventInterstitialListener listener) {
        interstitialListener = listener;
    }

    public void loadAd() {
        Map params = new HashMap();
        params.put("adPid", adPid);
        AdRequestClient.requestAd(params, new DalnenoInterstitialCallback(this, params));
    }
}
