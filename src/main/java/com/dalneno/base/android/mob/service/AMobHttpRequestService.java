package com.dalneno.base.android.mob.service;

import com.dalneno.base.android.mob.AMApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers the application sends with its requests and page loads.
 */
public class AMobHttpRequestService {
    /**
     * The extra headers given, and the client's language when it is known.
     */
    public static Map<String, String> getMobHttpHeaders(AMApplication application, Map<String, String> extra) {
        Map<String, String> headers = new HashMap<String, String>();
        if (extra != null) {
            headers.putAll(extra);
        }
        String language = application.getClientConfig().getLanguage();
        if (language != null) {
            headers.put("Accept-Language", language);
        }
        return headers;
    }
}
