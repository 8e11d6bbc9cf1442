package com.dalneno.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The sending policy and its bookkeeping, kept in preferences so they outlive the process.
 * Realtime mode sends whenever there is data; interval mode sends at most once per interval and
 * marks a send it held back as deferred. The receiver sets the policy in its reply to the startup
 * record.
 */
final class SessionState {
    private static final String PREFS = "fl_analytics";
    private static final long DEFAULT_INTERVAL = 60 * 60 * 1000L;

    private static boolean sendEnabled = true;
    private static boolean realtime = true;
    private static long interval = DEFAULT_INTERVAL;
    private static boolean wifiOnly;
    private static long lastSendTime;
    private static boolean deferred;
    private static SessionInfo openSession;

    static SharedPreferences prefs() {
        return GlobalConfig.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static synchronized void init() {
        SharedPreferences prefs = prefs();
        sendEnabled = prefs.getBoolean("send_enabled", true);
        realtime = prefs.getBoolean("realtime", true);
        interval = prefs.getLong("interval", DEFAULT_INTERVAL);
        wifiOnly = prefs.getBoolean("wifi_only", false);
        lastSendTime = prefs.getLong("last_send", 0);
        deferred = prefs.getBoolean("deferred", false);

        // A session saved at a pause whose timeout never came: the process ended first.
        openSession = null;
        if (prefs.contains("open_session")) {
            openSession = new SessionInfo();
            openSession.sessionId = prefs.getString("open_session", null);
            openSession.startTime = prefs.getLong("open_start", 0);
            openSession.endTime = prefs.getLong("open_end", 0);
        }
    }

    /**
     * Keys the reply leaves out keep their value: sendEnabled, mode ("realtime" or "interval"),
     * intervalSeconds and wifiOnly.
     */
    static synchronized void applyPolicy(JSONObject reply) {
        sendEnabled = reply.optBoolean("sendEnabled", sendEnabled);
        if (reply.has("mode")) {
            realtime = !"interval".equals(reply.optString("mode"));
        }
        interval = reply.optLong("intervalSeconds", interval / 1000) * 1000;
        wifiOnly = reply.optBoolean("wifiOnly", wifiOnly);

        prefs().edit().putBoolean("send_enabled", sendEnabled).putBoolean("realtime", realtime)
                .putLong("interval", interval).putBoolean("wifi_only", wifiOnly).apply();
    }

    static synchronized boolean isSendEnabled() {
        return sendEnabled;
    }

    static synchronized boolean isRealtimeMode() {
        return realtime;
    }

    static synchronized boolean isIntervalMode() {
        return !realtime;
    }

    static synchronized boolean shouldSendRealtime() {
        return realtime && sendEnabled;
    }

    static synchronized boolean isWifiOnly() {
        return wifiOnly;
    }

    /**
     * At a session's end: due once the interval has passed since the last send.
     */
    static synchronized boolean isTimeoutSendDue() {
        return intervalPassed();
    }

    /**
     * At startup: due once the interval has passed since the last send.
     */
    static synchronized boolean isStartupSendDue() {
        return intervalPassed();
    }

    static synchronized boolean isSendDeferred() {
        return deferred;
    }

    static synchronized void recordSendTime() {
        lastSendTime = System.currentTimeMillis();
        prefs().edit().putLong("last_send", lastSendTime).apply();
    }

    /**
     * Marks data as held back until the interval passes; the DataSender sends it then.
     */
    static synchronized void deferSend() {
        deferred = true;
        prefs().edit().putBoolean("deferred", true).apply();
    }

    static synchronized void onDataSent() {
        deferred = false;
        prefs().edit().putBoolean("deferred", false).apply();
        AnalyticsLog.debug("9Analytics", "data sent");
    }

    /**
     * Kept until the session times out, so a process that ends first leaves it for the next one.
     */
    static synchronized void saveOpenSession(SessionInfo session) {
        prefs().edit().putString("open_session", session.sessionId)
                .putLong("open_start", session.startTime).putLong("open_end", session.endTime).apply();
    }

    static synchronized void clearOpenSession() {
        prefs().edit().remove("open_session").remove("open_start").remove("open_end").apply();
    }

    /**
     * The session the last process left open, once; null when there is none.
     */
    static synchronized SessionInfo takeOpenSession() {
        SessionInfo session = openSession;
        openSession = null;
        return session;
    }

    private static boolean intervalPassed() {
        return System.currentTimeMillis() - lastSendTime >= interval;
    }

    private SessionState() {
    }
}
