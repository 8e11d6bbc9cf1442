/*
 * Reads plugin data from a private SharedPreferences file named plugin_data_pref, where the value
 * is stored under a key of the same name.
 */
package com.dalneno.air.platform.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.base.android.mob.pref.BasePreferences;

/**
 * 插件缓存信息
 */
public class PluginPreferences extends BasePreferences {

    private SharedPreferences prefs;

    public PluginPreferences(Context context) {
        super(context);

        prefs = context.getSharedPreferences("plugin_data_pref", Context.MODE_PRIVATE);
    }

    public String getPluginData() {
        return prefs.getString("plugin_data_pref", "");
    }

}
