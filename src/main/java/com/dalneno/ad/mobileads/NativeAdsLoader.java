/*
 * Collects every native app creative from an ad server reply into NativeAd objects.
 * requestNativeAds sends the request to the URL in the params with a NativeAdsApiCallback, which
 * may update timeout and then calls findNativeAds with the first native item.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.nativeads.CustomEventNativeAdsListener;
import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.ad.net.AdRequestClient;
import com.dalneno.ad.utils.NativeAdFactory;
import com.dalneno.android.jumpsdk.action.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdsLoader {
    
    /**
     * Milliseconds given to NativeAdFactory for each ad; 20000 until a reply's ct above zero
     * replaces it.
     */
    int timeout = 20000;
    
    final List findNativeAds(final Context mContext,
            final AdResponseNativeBean nativeResponse) {
        boolean hasAds = nativeResponse != null && nativeResponse.getAds() != null && nativeResponse.getAds().size() > 0;
        if (!hasAds) {
            // A null or empty ad list gives null, while ads that all fail the filter give an empty
            // list.
            return null;
        }
        
        List<NativeAd> nativeAds = new ArrayList<NativeAd>();
        
        for (AdResponseBaseBean responseBaseBean : nativeResponse.getAds()) {
            // only app creatives whose app is not installed yet
            if (responseBaseBean == null
                    || responseBaseBean.getCreativeType() != 3
                    || PackageUtils.isPackageInstalled(AdSystemValue.mContext, responseBaseBean.getPackageName())) {
                continue;
            }

            // Each ad gets the timeout that is current at this call.
            NativeAd nativeAd = NativeAdFactory.create(responseBaseBean, timeout);
            nativeAds.add(nativeAd);
        }
        
        return nativeAds;
    }
    
    public void requestNativeAds(final Context context,
            final CustomEventNativeAdsListener adsListener, Map adParams, Map adHeads) {
        String url = (String) adParams.get("AD_OWN_API_URL");
        
        AdRequestClient.request(url, adParams, new NativeAdsApiCallback(this, adsListener, context));
    }
}
