package com.dalneno.ad.utils;

public class UrlUtils {

    /**
     * Puts the advert's 1-based position in place of the {index} macro; null stays null.
     */
    public static String replaceIndex(String url, int position) {
        return url == null ? null : url.replace("{index}", String.valueOf(position));
    }
}
