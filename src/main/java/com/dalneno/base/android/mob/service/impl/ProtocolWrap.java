package com.dalneno.base.android.mob.service.impl;

import java.util.Map;

/**
 * One request of an HttpMobService: a path under the service's default host, or a whole URL as
 * host, and the string params to send.
 */
public class ProtocolWrap {
    private String host;
    private String urlPath;
    private Map<String, String> urlParams;

    public String getHost() {
        return host;
    }

    /**
     * A URL used in place of the service's default host.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(Map<String, String> urlParams) {
        this.urlParams = urlParams;
    }
}
