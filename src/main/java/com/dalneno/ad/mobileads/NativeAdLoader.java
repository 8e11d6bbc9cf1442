/*
 * Picks a single native ad out of an ad server reply. requestNativeAd sends the request to the URL
 * from the params with a NativeApiCallback, which may set timeout and then calls findNativeAd on
 * each native item until one yields an ad.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.nativeads.CustomEventNativeListener;
import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.ad.net.AdRequestClient;
import com.dalneno.ad.utils.NativeAdFactory;
import com.dalneno.android.jumpsdk.action.PackageUtils;

import java.util.Map;

public class NativeAdLoader {
    /**
     * Milliseconds handed to NativeAdFactory for each ad; 20000 until a reply's ct replaces it.
     */
    int timeout = 20000;

    final NativeAd findNativeAd(Context context,
            AdResponseNativeBean nativeResponse) {
        // Returns null when the response has no ads or no creative qualifies; the install check
        // uses the global AdSystemValue.mContext.
        boolean hasAds = nativeResponse != null && nativeResponse.getAds() != null
                && nativeResponse.getAds().size() > 0;
        if (hasAds) {
            for (AdResponseBaseBean responseBaseBean : nativeResponse.getAds()) {
                // first app creative whose app is not installed yet
                if (responseBaseBean != null
                        && responseBaseBean.getCreativeType() == 3
                        && !PackageUtils.isPackageInstalled(AdSystemValue.mContext,
                                responseBaseBean.getPackageName())) {
                    return NativeAdFactory.create(responseBaseBean, timeout);
                }
            }
        }
        
        return null;
    }

    public void requestNativeAd(Context context,
            final CustomEventNativeListener customEventNativeListener, Map adParams, Map adHeads) {
        String url = (String) adParams.get("AD_OWN_API_URL");
        
        AdRequestClient.request(url, adParams, new NativeApiCallback(this,
                customEventNativeListener, context));
    }
}
