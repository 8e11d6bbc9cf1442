/*
 * Turns an ad server response into one banner view and reports it to an ApiEventBannerListener.
 * requestBanner sends the request to the URL in the params and gives the reply to a
 * BannerApiCallback, which may update timeout from the response and then calls renderBanner.
 * renderBanner picks the first usable creative, builds its view through AdViewFactory and reports
 * either loaded or failed.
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

public class BannerAdLoader {
    /**
     * Click wait in milliseconds given to each view built here; it is 20000 until a reply with ct
     * above zero replaces it, so ct 5 gives 5000.
     */
    int timeout = 20000;

    void renderBanner(Context context, final Map adParams,
            AdResponseNativeBean nativeResponse,
            final ApiEventBannerListener bannerEventListener) {
        // A null response, a null ad list or an empty list fails at once with UNSPECIFIED.
        boolean hasAds = nativeResponse != null && nativeResponse.getAds() != null
                && nativeResponse.getAds().size() > 0;
        if (!hasAds) {
            if (bannerEventListener != null) {
                bannerEventListener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
            }
            return;
        }

        View view = null;

        for (AdResponseBaseBean responseBaseBean : nativeResponse.getAds()) {
            // only banner creatives whose app is not installed yet
            if (responseBaseBean == null
                    || responseBaseBean.getCreativeType() != 1
                    || PackageUtils.isPackageInstalled(AdSystemValue.mContext,
                            responseBaseBean.getPackageName())) {
                continue;
            }
            
            // Draw type 1 builds a JSON-drawn view and type 2 a web view, and the same label
            // string goes to both onBannerLoaded and AdSource. Any other type moves on to the next
            // creative.
            switch (responseBaseBean.getDrawType()) {
            case 1:
                if (bannerEventListener != null) {
                    view = AdViewFactory.createJsonView(context, responseBaseBean,
                            adParams, timeout, bannerEventListener);
                    bannerEventListener.onBannerLoaded(view,
                            "Json\u65b9\u5f0f\u6e32\u67d3\u5e7f\u544a",
                            responseBaseBean.getTracks());
                    bannerEventListener.AdSource("Json\u65b9\u5f0f\u6e32\u67d3\u5e7f\u544a");
                }
                break;
            case 2:
                if (bannerEventListener != null) {
                    view = AdViewFactory.createWebView(context, responseBaseBean,
                            adParams, timeout, bannerEventListener);
                    bannerEventListener.onBannerLoaded(view,
                            "\u4f7f\u7528Web\u6e32\u67d3\u5e7f\u544a",
                            responseBaseBean.getTracks());
                    bannerEventListener.AdSource("\u4f7f\u7528Web\u6e32\u67d3\u5e7f\u544a");
                }
                break;
            default:
                continue;
            }

            // Reached after case 1 or 2 even when the listener is null, so only the first eligible
            // creative is used and later ones are not tried.
            return;
        }
        
        // Every creative was skipped, so the failure is reported.
        if (bannerEventListener != null) {
            bannerEventListener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
        }
    }

    protected void requestBanner(Context mContext,
            ApiEventBannerListener bannerEventListener, Map requestParams, Map requestHeads) {
        // The endpoint comes from the AD_OWN_API_URL entry; the same params are also kept by the
        // callback for renderBanner.
        String url = (String) requestParams.get("AD_OWN_API_URL");
        AdRequestClient.request(url, requestParams, new BannerApiCallback(this, bannerEventListener,
                mContext, requestParams));
    }
}
