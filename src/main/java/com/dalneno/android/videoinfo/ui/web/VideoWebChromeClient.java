/*
 * Relays page load progress to an MWebView and keeps the last page title for
 * VideoWebPage.getWebTitle.
 */
package com.dalneno.android.videoinfo.ui.web;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.dalneno.base.android.ui.view.web.BaseWebChromeClient;
import com.dalneno.base.android.ui.view.web.MWebView;

public class VideoWebChromeClient extends BaseWebChromeClient {
	private String title;

	public String getTitle() {
		return title;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

		// Returning false leaves console messages to the WebView's default handling.
		return false;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (view instanceof MWebView) {
			Message message = Message.obtain();
			message.what = 4;
			// arg1 carries the progress percentage, 0 to 100, under message code 4.
			message.arg1 = newProgress;
			((MWebView) view).propagateMessage(message);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		this.title = title;
	}
}
