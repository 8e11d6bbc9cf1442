/*
 * Receives the interstitial API reply, updates the loader's timeout from ct and renders the first
 * item through InterstitialLoader.renderInterstitial. An empty reply or a request error reports
 * UNSPECIFIED to the listener, when one is set.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdOwnApiResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.listeners.ICallBackListeners;

class InterstitialApiCallback
         implements ICallBackListeners {
    final InterstitialLoader loader;
    private final ApiEventInterstitialListener listener;
    private final Context context;
    
    InterstitialApiCallback(InterstitialLoader loader,
                                    ApiEventInterstitialListener interstitialListener,
                                    Context context) {
        this.loader = loader;
        listener = interstitialListener;
        this.context = context;
    }
    
    public void onResponse(int code, AdOwnApiResponseBean response) {
        if (response == null || response.getItems() == null
                || response.getItems().isEmpty()) {
            if (listener != null) {
                listener.onInterstitialFailed(DalnenoErrorCode.UNSPECIFIED);
            }
            return;
        }

        // server timeout is given in seconds
        if (response.getCt() > 0) {
            // Kept on the loader and read when renderInterstitial builds the views just after, so
            // ct 8 gives those views an 8000 ms timeout.
            loader.timeout = response.getCt() * 1000;
        }
        // Only the first item is used, and it must be an AdResponseNativeBean; no request params
        // are passed, unlike the banner path.
        AdResponseNativeBean baseBean = (AdResponseNativeBean) response.getItems().get(0);
        loader.renderInterstitial(context, baseBean, listener);
    }
    
    @Override
    public void callback(int code,Object data) {
        onResponse(code, (AdOwnApiResponseBean) data);
    }
    
    @Override
    public void error(String error) {
        if (listener != null) {
            listener.onInterstitialFailed(DalnenoErrorCode.UNSPECIFIED);
        }
    }
}
