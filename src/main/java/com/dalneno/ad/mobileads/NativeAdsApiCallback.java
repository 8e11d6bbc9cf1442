/*
 * Receives the reply for a multi-ad native request, sets the loader's timeout from ct and hands
 * the listener every eligible native ad from the first native item. An empty reply, a reply with
 * no native item and a request error all report UNSPECIFIED.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdOwnApiResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.nativeads.CustomEventNativeAdsListener;
import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.ad.nativeads.NativeErrorCode;

import java.util.List;

class NativeAdsApiCallback implements ICallBackListeners{

    final NativeAdsLoader loader;
    private final CustomEventNativeAdsListener listener;
    private final Context context;
    
    NativeAdsApiCallback(NativeAdsLoader loader,CustomEventNativeAdsListener adsListener,
            Context mContext){
        this.loader = loader;
        listener = adsListener;
        context = mContext;
    }
    
    
    public void onResponse(int code, AdOwnApiResponseBean response) {
        if (response == null || response.getItems() == null
                || response.getItems().isEmpty()) {
            listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            return;
        }

        // server timeout is given in seconds
        if ( response.getCt() > 0) {
            // ct 4 becomes 4000 ms, which findNativeAds uses for each ad it builds next.
            loader.timeout = response.getCt() * 1000;
        }
        
        // only the first native response item is used
        for (Object object : response.getItems()) {
            // Items of other types are skipped rather than treated as a failure.
            if (!(object instanceof AdResponseNativeBean)) {
                continue;
            }
            
            AdResponseNativeBean baseBean = (AdResponseNativeBean) object;
            // The list may be empty, or null when the item has no ads, and is still reported as
            // loaded; later native items are not examined.
            List<NativeAd> nativeAds = loader.findNativeAds(context, baseBean);
            listener.onNativeAdsLoaded(nativeAds);
            return;
        }
        // No item was an AdResponseNativeBean.
        listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
    }

    @Override
    public void callback(int code, Object data) {
        onResponse(code, (AdOwnApiResponseBean) data);
    }

    @Override
    public void error(String error) {
        if (listener != null) {
            listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
        }
    }
}
