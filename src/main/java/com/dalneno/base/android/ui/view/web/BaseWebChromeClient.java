package com.dalneno.base.android.ui.view.web;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the application's web pages.
 */
public class BaseWebChromeClient extends WebChromeClient {
}
