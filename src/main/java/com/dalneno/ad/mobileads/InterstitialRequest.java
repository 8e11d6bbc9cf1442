/*
 * Walks the ad server's items in order and starts the first interstitial source found. An own
 * API's URL goes into the params for InterstitialLoader, which reports back to this object. A
 * third-party SDK adapter is built by class name and reports straight to the app's listener. The
 * listener field is set on each call, before any of these callbacks can use it.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.AdResponseOwnApiBean;
import com.dalneno.ad.bean.AdResponseSdkBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.net.AdRequestClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the interstitial of the first item (creativeType 2) that is an own API or a third-party
 * SDK; with none, the listener hears NETWORK_NO_FILL. An own API's creative reports its
 * impression to its tracks once it is shown.
 */
public class InterstitialRequest implements ApiEventInterstitialListener {
    private CustomEventInterstitialListener listener;

    public void getInterstitialData(Context context, Map params, AdResponseBean response, CustomEventInterstitialListener listener) {
        this.listener = listener;
        for (Object item : response.getItems()) {
            if (item instanceof AdResponseOwnApiBean && ((AdResponseOwnApiBean) item).getCreativeType() == 2) {
                params.put("AD_OWN_API_URL", ((AdResponseOwnApiBean) item).getApiUrl());
                new InterstitialLoader().requestInterstitial(context, this, params, null);
                return;
            }
            if (item instanceof AdResponseSdkBean && ((AdResponseSdkBean) item).getCreativeType() == 2) {
                // An adapter that cannot be created or fails to start loading is logged and
                // skipped, so the walk goes on to the next item.
                try {
                    Map extras = new HashMap();
                    extras.put("com_dalneno_ad_unit_id", ((AdResponseSdkBean) item).getAdPid());
                    InterstitialEventFactory.create(((AdResponseSdkBean) item).getClassName()).loadInterstitial(context, listener, extras);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no item with creativeType 2 could start, including when the item list is
        // empty.
        listener.onInterstitialFailed(DalnenoErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onInterstitialLoaded(View view, String source, List<TrackBean> tracks) {
        // The listener hears the source before it gets the view.
        listener.AdSource(source);
        listener.onInterstitialLoaded(view);
        for (TrackBean track : tracks) {
            AdRequestClient.request(track.getImptrackUrl(), null, null);
        }
    }

    @Override
    public void onInterstitialFailed(DalnenoErrorCode errorCode) {
        listener.onInterstitialFailed(errorCode);
    }
}
