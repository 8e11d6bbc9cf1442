package com.dalneno.analytics.core;

import android.content.Context;

/**
 * State shared by the whole SDK, set by FlAnalytics.init and the activity tracker.
 */
public final class GlobalConfig {
    /**
     * Gives the app's own user id; when it returns null or empty the SDK's user id is used.
     */
    public interface UserIdProvider {
        String getUserId();
    }

    public static volatile Context context;
    public static volatile int appId;
    public static volatile String appKey;

    /**
     * The id of the session in progress, null before the first resume.
     */
    public static volatile String sessionId;

    public static volatile UserIdProvider userIdProvider;

    /**
     * When true, start() also runs the DataSender, which sends data that interval mode held back.
     */
    public static volatile boolean dataSenderEnabled = true;

    public static volatile String userId;

    /**
     * The install id handed over by the common module.
     */
    public static volatile String installId;

    private GlobalConfig() {
    }
}
