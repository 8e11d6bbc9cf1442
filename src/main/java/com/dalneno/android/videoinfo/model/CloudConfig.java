/*
 * Carries remote configuration: privacy, user-service, download and help URLs, share text and a
 * raw parameter map. The constructor fills the privacy and user-service URLs with defaults and
 * creates an empty map. Those three stay non-null until a setter passes null to one of the URLs,
 * while the other strings start as null.
 */
package com.dalneno.android.videoinfo.model;

import java.util.HashMap;
import java.util.Map;

public class CloudConfig {
    private String privacyUrl;
    private String userServiceUrl;
    private String shareContent;
    private String downloadUrl;
    private String helpUrl;
    private Map params;

    public CloudConfig() {
        privacyUrl = "http://static.example/help/privacy-en.html";
        userServiceUrl = "http://static.example/help/user-en.html";
        // params has no setter, so callers fill it through getParams, which returns this same map
        // rather than a copy.
        params = new HashMap();
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getUserServiceUrl() {
        return userServiceUrl;
    }

    public void setUserServiceUrl(String userServiceUrl) {
        this.userServiceUrl = userServiceUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Map getParams() {
        return params;
    }

    public void setHelpUrl(String url) {
        this.helpUrl = url;
    }

    public String getHelpUrl() {
        return this.helpUrl;
    }

    @Override
    public String toString() {
        // helpUrl and params are not included in this string.
        return "CloudConfig{" +
                "privacy='" + privacyUrl + '\'' +
                ", userService='" + userServiceUrl + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
