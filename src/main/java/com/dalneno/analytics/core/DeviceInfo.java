package com.dalneno.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalneno.air.platform.sign.SignDigest;

import java.util.UUID;

/**
 * The ids reports carry: the device's, the user's within this app, and the install id.
 */
final class DeviceInfo {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * ANDROID_ID, or when the system gives none a random id kept in preferences.
     */
    static synchronized String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        SharedPreferences prefs = SessionState.prefs();
        id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * The MD5 of the app key and the device id: stable for one app on one device, different
     * between apps.
     */
    static String getUserId(Context context) {
        return SignDigest.digest(GlobalConfig.appKey + ":" + getDeviceId(context));
    }

    /**
     * What the common module handed over at init; null before.
     */
    static String getInstallId(Context context) {
        return GlobalConfig.installId;
    }

    private DeviceInfo() {
    }
}
