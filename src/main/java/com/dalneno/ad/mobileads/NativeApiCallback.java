/*
 * Receives the reply for a single native ad request, sets the loader's timeout from ct and reports
 * the first NativeAd found. Native items are tried in order until findNativeAd returns one; if
 * none does, or the reply is empty, the listener gets UNSPECIFIED.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdOwnApiResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.nativeads.CustomEventNativeListener;
import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.ad.nativeads.NativeErrorCode;

class NativeApiCallback
         implements ICallBackListeners {
    final NativeAdLoader loader;
    private final CustomEventNativeListener listener;
    private final Context context;

    NativeApiCallback(NativeAdLoader loader,
            CustomEventNativeListener customEventNativeListener,
            Context mContext) {
        this.loader = loader;
        listener = customEventNativeListener;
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
            // Written before the search so each ad built uses it; ct 2 gives 2000 ms.
            loader.timeout = response.getCt() * 1000;
        }
        NativeAd nativeAd = null;
        for (Object object: response.getItems()) {
            // Non-native items are skipped instead of failing the request.
            if (!(object instanceof AdResponseNativeBean)) {
                continue;
            }

            AdResponseNativeBean baseBean = (AdResponseNativeBean) object;
            nativeAd = loader.findNativeAd(context, baseBean);
            
            // A null result means that item had no eligible creative, so the next item is tried,
            // unlike the multi-ad path, which stops at the first native item.
            if (nativeAd != null) {
                listener.onNativeAdLoaded(nativeAd);
                return;
            }
        }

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
