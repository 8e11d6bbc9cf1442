/*
 * Package-manager helpers that the launchers call before launching, to check that an intent has a
 * handler or that an app is installed.
 */
package com.dalneno.android.jumpsdk.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * 判断url意图是否存在
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        boolean result = false;
        try {
            // Any query failure counts as having no handler. Only the getPackageManager call sits
            // outside the try.
            result = !pm.queryIntentActivities(intent, 0).isEmpty();
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * 判断本地是否安装了指定应用
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws when the package is absent, and the catch maps that to false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
