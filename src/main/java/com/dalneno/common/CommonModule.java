package com.dalneno.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * State shared by the dalneno SDKs of one app: the install id, a random id made the first time
 * any of them starts after the app is installed.
 */
public final class CommonModule {
    private static final String PREFS = "dalneno_common";
    private static final String KEY_INSTALL_ID = "install_id";

    public static synchronized void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_INSTALL_ID)) {
            prefs.edit().putString(KEY_INSTALL_ID, UUID.randomUUID().toString()).apply();
        }
    }

    /**
     * Null until init has run once on this install.
     */
    public static String getInstallId(Context context) {
        return prefs(context).getString(KEY_INSTALL_ID, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private CommonModule() {
    }
}
