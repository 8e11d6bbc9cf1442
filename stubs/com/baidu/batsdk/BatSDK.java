// Stand-in for Baidu's BatSDK (crash reports), which cannot be had here: it keeps the settings it is
// given and reports nothing.
package com.baidu.batsdk;

import android.content.Context;

public class BatSDK {
    static String appKey;
    static String channel;
    static String userName;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setUserName(String value) {
        userName = value;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
