package com.dalneno.base.android.ui.view.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Marks a page's web view loaded when a page finishes, and lets a listener take over the loading
 * of links.
 */
public class BaseWebViewClient extends WebViewClient {
    protected final Context context;
    private UrlLoadingListener urlLoadingListener;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    public void setUrlLoadingListener(UrlLoadingListener urlLoadingListener) {
        this.urlLoadingListener = urlLoadingListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof MWebPage.MobWebView) {
            ((MWebPage.MobWebView) view).setLoaded(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return urlLoadingListener != null && urlLoadingListener.shouldOverrideUrlLoading();
    }
}
