/*
 * Captures the report of one startup: the time and the current session id are fixed when the
 * record is built, while toJson adds the package, OS release, model and network type at the moment
 * it runs.
 */
package com.dalneno.analytics.core;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The report of one startup, taken when it is made and sent at once.
 */
final class StartupRecord {
    final Context context;
    private final long time;
    private final String sessionId;
    private boolean miuiSystem;

    StartupRecord(Context context) {
        this.context = context;
        this.time = System.currentTimeMillis();
        // Null when no session has started yet, and put then leaves the key out of the JSON.
        this.sessionId = GlobalConfig.sessionId;
    }

    void setMiuiSystem(boolean miuiSystem) {
        this.miuiSystem = miuiSystem;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("time", time)
                .put("sessionId", sessionId)
                .put("package", context.getPackageName())
                .put("os", Build.VERSION.RELEASE)
                .put("model", Build.MODEL)
                .put("network", AnalyticsPolicy.isWifiConnected() ? "wifi" : "mobile")
                .put("miui", miuiSystem);
    }
}
