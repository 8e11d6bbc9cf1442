package com.dalneno.analytics.core;

/**
 * The manager's first work on its thread: a session the last process left open (it paused and
 * ended before the timeout came) is ended now, which stores it and sends it when allowed.
 */
final class InitRunnable implements Runnable {
    final AnalyticsManager manager;

    InitRunnable(AnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SessionInfo leftOver = SessionState.takeOpenSession();
        if (leftOver != null) {
            AnalyticsLog.debug("9Analytics", "Ending the session the last run left open");
            manager.onSessionTimeout(leftOver);
        }
    }
}
