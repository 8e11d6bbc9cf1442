package com.dalneno.android.jumpsdk.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalneno.android.jumpsdk.action.MarketLauncher;

/**
 * Follows a link's redirects in a hidden web view until they reach a store page, then opens that
 * page in the store (or a browser) and closes.
 */
public class SkipWebViewClient extends WebViewClient {
    private final Context context;
    private final CloseListener closeListener;

    public SkipWebViewClient(Context context, CloseListener closeListener) {
        this.context = context;
        this.closeListener = closeListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!MarketLauncher.isStoreUrl(url)) {
            return false;
        }
        Intent intent = MarketLauncher.getStoreIntent(context, url);
        if (intent != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        closeListener.onClose();
        return true;
    }
}
