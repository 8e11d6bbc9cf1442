/*
 * Web view client that tells an MWebView when a page starts (message 1) and finishes (message 2)
 * loading, and keeps link navigation inside the same view.
 */
package com.dalneno.android.videoinfo.ui.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;

import com.dalneno.base.android.ui.view.web.BaseWebViewClient;
import com.dalneno.base.android.ui.view.web.MWebView;

public class VideoWebViewClient extends BaseWebViewClient {

	public VideoWebViewClient(Context context) {
		super(context);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if (view instanceof MWebView) {
			Message message = Message.obtain();
			message.what = 2;
			((MWebView) view).propagateMessage(message);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		if (view instanceof MWebView) {
			Message message = Message.obtain();
			message.what = 1;
			((MWebView) view).propagateMessage(message);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The base class's answer is ignored; the URL is loaded in this view and true returned, so
		// the WebView does not navigate on its own.
		super.shouldOverrideUrlLoading(view, url);

		view.loadUrl(url);
		return true;
	}
}
