package com.dalneno.analytics.core;

import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Debug logging of the SDK, on in debuggable apps unless setDebug chose otherwise.
 */
public final class AnalyticsLog {
    private static volatile Boolean debug;

    public static void init() {
        // An explicit setDebug wins over the app's debuggable flag.
        if (debug == null && GlobalConfig.context != null) {
            ApplicationInfo info = GlobalConfig.context.getApplicationInfo();
            debug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void debug(String tag, String message) {
        if (Boolean.TRUE.equals(debug)) {
            Log.d(tag, message);
        }
    }

    private AnalyticsLog() {
    }
}
