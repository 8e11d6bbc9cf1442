package com.dalneno.base.android.mob.pref;

import android.content.Context;

/**
 * The base of the application's preference stores; each keeps its own preference file.
 */
public class BasePreferences {
    protected final Context context;

    public BasePreferences(Context context) {
        this.context = context;
    }
}
