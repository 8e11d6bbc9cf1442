package com.dalneno.ad.common;

import android.content.Context;

/**
 * The SDK's settings: the application, the app key sent with the ad server requests, and the ad
 * server, named by the system property ad.server.url (none when it is unset, since the server's
 * own host cannot be had).
 */
public class AdSystemValue {
    public static Context mContext;
    public static String appKey;

    public static void init(Context context, String key) {
        mContext = context;
        appKey = key;
    }

    public static String getServerUrl() {
        return System.getProperty("ad.server.url");
    }
}
