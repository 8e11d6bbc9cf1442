package com.dalneno.android.videoinfo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app remembers of client updates: the last check's outcome (100001 a newer client,
 * 100002 none), the version last offered, and the system download of the update.
 */
public class UpdatePrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("update_pref", Context.MODE_PRIVATE);
    }

    public static long getUpdateNotifyTime(Context context, long defValue) {
        return prefs(context).getLong("update_notify_time", defValue);
    }

    public static void setUpdateNotifyTime(Context context, long value) {
        prefs(context).edit().putLong("update_notify_time", value).commit();
    }

    /**
     * The version code last offered, -1 before any.
     */
    public static int getUpdateAlertVersion(Context context) {
        return prefs(context).getInt("update_alert_version", -1);
    }

    public static void setUpdateAlertVersion(Context context, int versionCode) {
        prefs(context).edit().putInt("update_alert_version", versionCode).commit();
    }

    /**
     * The id of the system download of the update, -1 when there is none.
     */
    public static long getReferenceId(Context context) {
        return prefs(context).getLong("reference_id", -1L);
    }

    public static void setReferenceId(Context context, long id) {
        prefs(context).edit().putLong("reference_id", id).commit();
    }
}
