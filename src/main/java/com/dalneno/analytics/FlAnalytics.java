/*
 * Static entry point to the analytics library, holding one AnalyticsManager for the process. init
 * must run first: it records the application context, initialises the common module, creates the
 * manager on the first call only and starts it. Every other method except setDebugMode and
 * getSdkVersion throws NullPointerException while the manager is null. onResume and onPause
 * forward lifecycle events to the manager, and the id getters read their values from it.
 */
package com.dalneno.analytics;

import android.content.Context;

import com.dalneno.analytics.core.AnalyticsLog;
import com.dalneno.analytics.core.AnalyticsManager;
import com.dalneno.analytics.core.AnalyticsPolicy;
import com.dalneno.analytics.core.GlobalConfig;
import com.dalneno.analytics.core.IdSetter;
import com.dalneno.analytics.core.ModuleInitializer;

public final class FlAnalytics {
    /**
     * Null until init runs, then assigned once and never reset here.
     */
    private static AnalyticsManager manager;
    
    public static void onResume(Context context) {
        checkInitialized(context);
        FlAnalytics.manager.onResume(context);
    }
    
    public static void init(Context context, FlAnalyticsSettings settings) {
        if (context == null) {
            throw new NullPointerException("FlAnalytics : Null context");
        }
        
        GlobalConfig.context = context.getApplicationContext();

        // Runs before the settings null check, so a null settings argument still initialises the
        // common module before throwing.
        com.dalneno.common.CommonModule.init(context);
        
        if (settings == null) {
            throw new NullPointerException("FlAnalytics : settings hasn't been initialized.");
        }
        else if (FlAnalytics.manager == null) {
            FlAnalytics.manager = new AnalyticsManager();

            // App id and key are taken only on the first init, so later calls with different
            // settings keep the first values.
            GlobalConfig.appId = settings.getAppId();
            GlobalConfig.appKey = settings.getAppKey();
        }
        
        // start is called on every init call, not only the first.
        FlAnalytics.manager.start();

        ModuleInitializer.init(context, new IdSetter());
    }
    
    public static void setDebugMode(boolean enable) {
        AnalyticsLog.setDebug(enable);
    }
    
    public static void onPause(Context context) {
        checkInitialized(context);
        
        FlAnalytics.manager.onPause(context);
    }

    public static String getUserId(Context context) {
        if (FlAnalytics.manager == null) {
            throw new NullPointerException("FlAnalytics : hasn't been initialized.");
        }
        return FlAnalytics.manager.getUserId();
    }

    public static String getDeviceId(Context context) {
        if (FlAnalytics.manager == null) {
            throw new NullPointerException("FlAnalytics : hasn't been initialized.");
        }
        return FlAnalytics.manager.getDeviceId();
    }

    public static String getSdkVersion(Context context) {
        String result = "";

        try {
            // Any exception leaves the result as an empty string.
            result = AnalyticsPolicy.getSdkVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getInstallId(Context context) {
        if (FlAnalytics.manager == null) {
            throw new NullPointerException("FlAnalytics : hasn't been initialized.");
        }
        return FlAnalytics.manager.getInstallId();
    }

    private static void checkInitialized(Context context) {
        if (FlAnalytics.manager == null) {
            throw new NullPointerException("FlAnalytics : hasn't been initialized.");
        }
        
        if (context == null) {
            throw new NullPointerException("FlAnalytics : Null context");
        }
    }
}
