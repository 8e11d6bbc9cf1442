package com.dalneno.android.videoinfo.net;

import android.util.Patterns;

/**
 * Tells a web address from other text typed in a search box.
 */
public class UrlValidator {
    /**
     * True for a web address, with or without its scheme: "http://a.com/x", "www.a.com".
     */
    public boolean isValid(String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }
}
