package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.AdResponseBaseBean;

import java.util.Map;

/**
 * Builds a banner creative's view, sized by the params' com_dalneno_ad_width and
 * com_dalneno_ad_height; its clicks go to the listener.
 */
public class AdViewFactory {

    public static View createJsonView(Context context, AdResponseBaseBean bean, Map params, int timeout, ApiEventBannerListener listener) {
        BaseAdView adView = new JsonAdView(context, params, bean, timeout);
        adView.setAdListener(listener);
        return adView.getContainer();
    }

    public static View createWebView(Context context, AdResponseBaseBean bean, Map params, int timeout, ApiEventBannerListener listener) {
        BaseAdView adView = new WebAdView(context, params, bean, timeout);
        adView.setAdListener(listener);
        return adView.getContainer();
    }
}
