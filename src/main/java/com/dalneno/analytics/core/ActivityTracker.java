package com.dalneno.analytics.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Turns activity resumes and pauses into sessions. A resume with no session in progress starts
 * one and reports the app launch; a pause starts the timeout, and a resume before it ends keeps
 * the session going. When the timeout passes the session is handed to the manager.
 */
final class ActivityTracker {
    static final long SESSION_TIMEOUT = 30 * 1000L;

    private final AnalyticsManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SessionInfo session;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            endSession();
        }
    };

    ActivityTracker(AnalyticsManager manager) {
        this.manager = manager;
    }

    synchronized void onResume(Context context) {
        handler.removeCallbacks(timeout);
        if (session == null) {
            session = new SessionInfo();
            session.sessionId = UUID.randomUUID().toString();
            session.startTime = System.currentTimeMillis();
            GlobalConfig.sessionId = session.sessionId;
            manager.onAppLaunch();
        }
    }

    synchronized void onPause(Context context) {
        if (session == null) {
            return;
        }
        session.endTime = System.currentTimeMillis();
        SessionState.saveOpenSession(session);
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, SESSION_TIMEOUT);
    }

    private synchronized void endSession() {
        if (session == null) {
            return;
        }
        SessionInfo ended = session;
        session = null;
        SessionState.clearOpenSession();
        manager.onSessionTimeout(ended);
    }
}
