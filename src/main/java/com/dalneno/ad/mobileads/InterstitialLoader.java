/*
 * Loads a full-screen creative from the ad server and builds its view for an
 * ApiEventInterstitialListener. requestInterstitial sends the request to the URL from the params,
 * and InterstitialApiCallback then may set timeout and calls renderInterstitial. That method picks
 * the first usable creative and reports it with its view and tracks, or reports failure.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.net.AdRequestClient;
import com.dalneno.android.jumpsdk.action.PackageUtils;

import java.util.Map;

public class InterstitialLoader {
    /**
     * Click wait in milliseconds for each view built here; it is 20000 until a reply with ct above
     * zero changes it.
     */
    int timeout = 20000;

    /**
     * Both builders read timeout at call time and return only the ad's container view.
     */
    private View createJsonView(Context context, AdResponseBaseBean responseBaseBean) {
        return new JsonAdView(context, responseBaseBean, timeout).getContainer();
    }

    private View createWebView(Context context, AdResponseBaseBean responseBaseBean) {
        return new WebAdView(context, responseBaseBean, timeout).getContainer();
    }

    final void renderInterstitial(Context context,
            AdResponseNativeBean nativeResponse, final ApiEventInterstitialListener interstitialListener) {
        // A null or empty ad list falls through to the failure report below.
        boolean hasAds = nativeResponse != null && nativeResponse.getAds() != null
                && nativeResponse.getAds().size() > 0;
        if (hasAds) {
            View view = null;
            for (AdResponseBaseBean responseBaseBean : nativeResponse.getAds()) {
                // only full-screen creatives whose app is not installed yet
                if (responseBaseBean == null
                        || responseBaseBean.getCreativeType() != 2
                        || PackageUtils.isPackageInstalled(AdSystemValue.mContext,
                                responseBaseBean.getPackageName())) {
                    continue;
                }
                
                // Draw type 1 uses the JSON view, type 2 the web view, and other types move on to
                // the next creative; a null listener means no view is built.
                switch (responseBaseBean.getDrawType()) {
                case 1:
                    if (interstitialListener != null) {
                        view = createJsonView(context, responseBaseBean);
                        interstitialListener.onInterstitialLoaded(view, "Json\u65b9\u5f0f\u6e32\u67d3\u5e7f\u544a",
                                responseBaseBean.getTracks());
                    }
                    break;
                case 2:
                    if (interstitialListener != null) {
                        view = createWebView(context, responseBaseBean);
                        interstitialListener.onInterstitialLoaded(view, "\u4f7f\u7528Web\u6e32\u67d3\u5e7f\u544a",
                                responseBaseBean.getTracks());
                    }
                    break;
                default:
                    continue;
                }
                
                // The first creative with draw type 1 or 2 ends the method, so later creatives are
                // not tried.
                return;
            }
        }
        
        if (interstitialListener != null) {
            interstitialListener.onInterstitialFailed(DalnenoErrorCode.UNSPECIFIED);
        }
    }

    public void requestInterstitial(
            Context context, ApiEventInterstitialListener interstitialListener,
            Map adParams, Map adHeads) {
        String url = (String) adParams.get("AD_OWN_API_URL");
        AdRequestClient.request(url, adParams, new InterstitialApiCallback(this,
                interstitialListener, context));        
    }
}
