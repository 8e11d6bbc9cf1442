package com.dalneno.base.android.mob.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.http.MobHttpClient;

/**
 * The device's network state.
 */
public class DeviceChecker {
    /**
     * The type (ConnectivityManager.TYPE_*) of the network last seen connected, -1 for none.
     */
    private static volatile int networkType = -1;

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Records the given network, or the active one when none is given.
     */
    public static void updateNetworkState(NetworkInfo info, Context context) {
        if (info == null) {
            info = getActiveNetwork(context);
        }
        networkType = info != null && info.isConnected() ? info.getType() : -1;
    }

    public static int getNetworkType(Context context) {
        return networkType;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A client for the application's own HTTP requests.
     */
    public static MobHttpClient createHttpClient(AMApplication application) {
        return new MobHttpClient();
    }

    /**
     * False on a device the system calls low on memory, where adverts are not shown.
     */
    public static boolean isSupported(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && !manager.isLowRamDevice();
    }
}
