/*
 * Web page view that wires a WebView to its JavaScript bridge and clients once the base class
 * creates it, enables pinch zoom, runs scripts in the page and tears the view down.
 */
package com.dalneno.android.videoinfo.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalneno.base.android.ui.view.web.MWebPage;
import com.dalneno.base.android.ui.view.web.MWebPage.MobWebView;

public class VideoWebPage extends MWebPage {
	protected MWebJSHander jsHandler;

	private VideoWebChromeClient chromeClient;

	public VideoWebPage(Context context) {
		super(context);
	}

	public VideoWebPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onWebViewCreated(MobWebView webView) {
		// onWebViewCreated must have run before loadScript or evaluateScript, which both use this
		// handler.
		jsHandler = new MWebJSHander(webView);

		VideoWebViewClient webViewClient = new VideoWebViewClient(getContext());
		webViewClient.setUrlLoadingListener(jsHandler);

		webView.setWebViewClient(webViewClient);
		// Page scripts reach the bridge's annotated methods as the JavaScript object JNative.
		webView.addJavascriptInterface(jsHandler, "JNative");

		chromeClient = new VideoWebChromeClient();

		webView.setWebChromeClient(chromeClient);
	}

	public void loadScript(String script) {
		jsHandler.loadJavaScript(script);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected View createContentView() {
		WebView webView = (WebView) super.createContentView();

		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// Zoom gestures stay on while the on-screen zoom buttons are hidden.
		settings.setDisplayZoomControls(false);

		return webView;
	}

	public void evaluateScript(String script) {
		jsHandler.loadJavaScript(script);
	}

	public void destroyWebView() {
		if (webView != null) {
			ViewParent parent = webView.getParent();
			// Detached from its parent before destroy, so no layout still holds the view.
			if (parent != null)
				((ViewGroup) parent).removeView(webView);

			webView.removeAllViews();
			webView.clearCache(true);
			webView.destroy();
			// Clearing the field makes later calls no-ops.
			webView = null;
		}
	}

	public String getWebTitle() {
		// Null until the chrome client exists or before a title has arrived.
		return chromeClient == null ? null : chromeClient.getTitle();
	}
}
