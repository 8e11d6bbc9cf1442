package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.AdResponseBaseBean;

import java.util.Map;

/**
 * A creative drawn by the web page at its htmlUrl, in the requested size. A touch on it opens the
 * creative (handleClick) and goes to the advert listener.
 */
public class WebAdView extends BaseAdView implements View.OnClickListener {
    private final AdResponseBaseBean bean;

    public WebAdView(Context context, AdResponseBaseBean bean, int timeout) {
        super(context, timeout);
        this.bean = bean;
        draw();
    }

    public WebAdView(Context context, Map params, AdResponseBaseBean bean, int timeout) {
        super(context, params, timeout);
        this.bean = bean;
        draw();
    }

    private void draw() {
        TouchableAdView webView = new TouchableAdView(context, this);
        container.addView(webView, calculateParams(width, height));
        webView.loadUrl(bean.getHtmlUrl());
    }

    @Override
    public void onClick(View view) {
        handleClick(bean);
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }
}
