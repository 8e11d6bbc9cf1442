package com.dalneno.base.android.mob.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers of one service request, in the order they were added; a later value for the same
 * name replaces the earlier one.
 */
public class HttpRequest {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
