package com.dalneno.analytics;

/**
 * What the app passes to FlAnalytics.init: its analytics app id and key, sent with every report.
 */
public class FlAnalyticsSettings {
    private int appId;
    private String appKey;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
