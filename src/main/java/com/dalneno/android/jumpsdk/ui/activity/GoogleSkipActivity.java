/*
 * The redirect screen started by GoogleSkipTask. onCreate sets the layout, then initView loads the
 * "URL" extra in a WebView. The WebView's client gets an ActivityCloser so that it can finish this
 * activity.
 */
package com.dalneno.android.jumpsdk.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalneno.android.jumpsdk.web.SkipWebViewClient;
import com.dalneno.base.android.ui.AActivity;
import com.dtubeapp.dtube.R;

/**
 * Loads the URL passed in the "URL" extra in a WebView.
 */
public class GoogleSkipActivity extends AActivity {

    protected void initView() {
        String url = getIntent().getStringExtra("URL");
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the loaded page, while file access stays off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new SkipWebViewClient(this, new ActivityCloser(this)));
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_skip_view);
        initView();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example after another app opened on top of it, closes it
        // instead of showing it again.
        finish();
    }
}
