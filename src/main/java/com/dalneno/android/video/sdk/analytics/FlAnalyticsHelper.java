/*
 * Sets up the FlAnalytics library once per instance, reading its app ID and key from the
 * application's manifest meta-data. It then copies the library's user ID, SDK version and device
 * ID into the app's PackageConfig. A throw during setup is printed and swallowed, so construction
 * does not fail because of it, but the PackageConfig values may then stay unset.
 */
package com.dalneno.android.video.sdk.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalneno.analytics.FlAnalytics;
import com.dalneno.analytics.FlAnalyticsSettings;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.config.PackageConfig;

public class FlAnalyticsHelper extends AppComponent {
    private static final String TAG = FlAnalyticsHelper.class.getSimpleName();

    public FlAnalyticsHelper(AMApplication app) {
        super(app);
        try {
            FlAnalyticsSettings settings = new FlAnalyticsSettings();
            // A missing app ID arrives as 0 and a missing key as null, and both are passed on
            // unchanged.
            settings.setAppId(getMetaInt(app, "APP_ID"));
            settings.setAppKey(getMetaString(app, "APP_KEY"));
            FlAnalytics.init(app, settings);
            FlAnalytics.setDebugMode(false);

            // 设置application信息
            PackageConfig packageConfig = app.getPackageConfig();
            packageConfig.setUserId(FlAnalytics.getUserId(app));
            packageConfig.setSdkVersion(FlAnalytics.getSdkVersion(app));
            packageConfig.setDeviceId(FlAnalytics.getDeviceId(app));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reads an int from the application's meta-data. It returns 0 when the bundle is absent, when
     * the package lookup fails, or when Bundle.getInt finds no int under the key.
     */
    public static int getMetaInt(Context context, String key) {
        try {
            String pkgName = context.getPackageName();
            ApplicationInfo info = context
                    .getPackageManager()
                    .getApplicationInfo(pkgName,
                            PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (null != metaData) {
                return metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Uses the same lookup as getMetaInt but returns null instead of 0 in the same cases.
     */
    public static String getMetaString(Context context, String key) {
        try {
            String pkgName = context.getPackageName();
            ApplicationInfo info = context
                    .getPackageManager()
                    .getApplicationInfo(pkgName,
                            PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (null != metaData) {
                return metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
