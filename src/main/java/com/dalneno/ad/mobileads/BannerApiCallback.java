/*
 * Receives the banner API reply, copies its ct into the loader's timeout and renders the first
 * item through BannerAdLoader.renderBanner. An empty reply and a request error both report
 * UNSPECIFIED to the listener, when one is set.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdOwnApiResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.listeners.ICallBackListeners;

import java.util.Map;

class BannerApiCallback
         implements ICallBackListeners {
    final BannerAdLoader loader;
    private final ApiEventBannerListener listener;
    private final Context context;
    private final Map requestParams;
    
    BannerApiCallback(BannerAdLoader loader,
                              ApiEventBannerListener bannerEventListener,
                              Context mContext, Map requestParams) {
        this.loader = loader;
        listener = bannerEventListener;
        context = mContext;
        this.requestParams = requestParams;
    }
    
    public void onResponse(int code, AdOwnApiResponseBean response) {
        if (response == null || response.getItems() == null
                || response.getItems().isEmpty()) {
            if (listener != null) {
                listener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
            }
            return;
        }

        // server timeout is given in seconds
        if ( response.getCt() > 0) {
            // Stored on the shared loader, so it also applies to later renders from that loader;
            // ct 3 becomes 3000 ms. A ct of zero or below keeps the old value.
            loader.timeout = response.getCt() * 1000;
        }
        // Only the first item is rendered, and it must be an AdResponseNativeBean.
        AdResponseNativeBean baseBean = (AdResponseNativeBean) response.getItems().get(0);
        
        loader.renderBanner(context, requestParams, baseBean, listener);
    }
    
    @Override
    public void callback(int code,Object data) {
        onResponse(code, (AdOwnApiResponseBean) data);
    }
    
    @Override
    public void error(String error) {
        if (listener != null) {
            listener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
        }
    }
}
