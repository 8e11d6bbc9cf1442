/*
 * Wraps two private SharedPreferences files on top of BasePreferences, and every getter reads
 * start_info_pref. saveStrings bulk-writes a map of startup values, and most getters read one back
 * by a fixed key, returning an empty string when that key was never saved. The first-start flag
 * and the device id are written one at a time by their own setters.
 */
package com.dalneno.android.videoinfo.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class StartInfoPrefs extends com.dalneno.base.android.mob.pref.BasePreferences {
    private SharedPreferences startInfoPrefs;
    private SharedPreferences sequenceConfigPrefs;

    public StartInfoPrefs(Context context) {
        super(context);
        startInfoPrefs = context.getSharedPreferences("start_info_pref", Context.MODE_PRIVATE);
        sequenceConfigPrefs = context.getSharedPreferences("sequence_config_pref", Context.MODE_PRIVATE);
    }

    public void saveStrings(Map infoSequence) {
        SharedPreferences.Editor editor = startInfoPrefs.edit();
        Set set = infoSequence.keySet();
        Iterator iterator = set.iterator();

        while (iterator.hasNext()) {
            // Keys and values must all be Strings; any other type throws ClassCastException here,
            // before commit, so nothing from the map is saved.
            String key = (String) iterator.next();
            String value = (String) infoSequence.get(key);
            editor.putString(key, value);
        }

        // commit writes synchronously on the calling thread, and its success flag is ignored.
        editor.commit();
    }

    public void setFirstStart(boolean firstStart) {
        SharedPreferences.Editor editor = this.startInfoPrefs.edit();
        editor.putBoolean("first_start", firstStart);
        editor.commit();
    }

    public boolean isFirstStart() {
        // Defaults to true, so a fresh install reports a first start until setFirstStart(false) is
        // called.
        return this.startInfoPrefs.getBoolean("first_start", true);
    }

    public String getKey() {
        return this.startInfoPrefs.getString("key", "");
    }

    public String getLoading() {
        return this.startInfoPrefs.getString("loading", "");
    }

    public String getHomeWallBannerId() {
        return this.startInfoPrefs.getString("home_wall_banner_id", "");
    }

    public String getPushCarousel() {
        return this.startInfoPrefs.getString("push_carousel", "");
    }

    public String getPushList() {
        return this.startInfoPrefs.getString("push_list", "");
    }

    public String getDownloadManagerBanner() {
        // The key must match the map key saveStrings received exactly, spelling included, or this
        // returns the empty default.
        return this.startInfoPrefs.getString("downlomamanger_banner", "");
    }

    public String getDownloadResolutionBanner() {
        return this.startInfoPrefs.getString("downloresolution_banner", "");
    }

    /**
     * The device id cached at the first start; null until then.
     */
    public String getImei() {
        return this.startInfoPrefs.getString("imei", null);
    }

    public void setImei(String imei) {
        SharedPreferences.Editor editor = this.startInfoPrefs.edit();
        editor.putString("imei", imei);
        editor.commit();
    }

    /**
     * The banner types already taken, as "1,3"; "" when none are.
     */
    public String getPlatformTypes() {
        return this.startInfoPrefs.getString("platform_types", "");
    }

    public String getHomeWallBannerPosition() {
        return this.startInfoPrefs.getString("home_wall_banner_position", "");
    }
}
