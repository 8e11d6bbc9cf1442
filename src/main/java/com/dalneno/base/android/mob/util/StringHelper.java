package com.dalneno.base.android.mob.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringHelper {
    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * The value encoded for a URL query, in UTF-8.
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
