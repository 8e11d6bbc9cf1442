package com.dalneno.analytics.core;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalneno.base.android.mob.util.device.DeviceChecker;

/**
 * Facts the SDK decides by: its version, the receiver's address, how the app was started, the
 * system and the network.
 */
public final class AnalyticsPolicy {
    /**
     * The system property naming the URL reports are POSTed to. Unset means nothing is sent.
     */
    public static final String URL_PROPERTY = "analytics.url";

    static final int STARTUP_NORMAL = 0;
    static final int STARTUP_FIRST = 1;
    static final int STARTUP_UPGRADE = 2;

    private static final String SDK_VERSION = "1.0";
    private static final String KEY_APP_VERSION = "app_version";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Read on every send, so the receiver can be set or unset while the app runs.
     */
    static String getServerUrl() {
        String url = System.getProperty(URL_PROPERTY);
        return TextUtils.isEmpty(url) ? null : url.trim();
    }

    /**
     * The first call after an install says STARTUP_FIRST, the first after a version change
     * STARTUP_UPGRADE, every other call STARTUP_NORMAL; the current version is remembered.
     */
    static synchronized int getStartupType() {
        int version;
        try {
            version = GlobalConfig.context.getPackageManager()
                    .getPackageInfo(GlobalConfig.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return STARTUP_NORMAL;
        }

        SharedPreferences prefs = SessionState.prefs();
        int saved = prefs.getInt(KEY_APP_VERSION, -1);
        if (saved == version) {
            return STARTUP_NORMAL;
        }
        prefs.edit().putInt(KEY_APP_VERSION, version).apply();
        return saved == -1 ? STARTUP_FIRST : STARTUP_UPGRADE;
    }

    /**
     * MIUI sets the system property ro.miui.ui.version.name; SystemProperties is hidden API, so it
     * is read by reflection and any failure means not MIUI.
     */
    static boolean isMiuiSystem() {
        try {
            Object name = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty((String) name);
        } catch (Exception e) {
            return false;
        }
    }

    static boolean isNetworkAvailable() {
        return DeviceChecker.isNetworkConnected(GlobalConfig.context);
    }

    static boolean isWifiConnected() {
        return DeviceChecker.isWifi(GlobalConfig.context);
    }

    private AnalyticsPolicy() {
    }
}
