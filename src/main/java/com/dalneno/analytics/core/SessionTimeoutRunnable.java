/*
 * Handler task that stores a timed-out session, then tries an upload and notifies SessionState
 * when data was sent.
 */
package com.dalneno.analytics.core;

final class SessionTimeoutRunnable implements Runnable {
    
    final AnalyticsManager manager;
    private SessionInfo session;
        
    public SessionTimeoutRunnable(AnalyticsManager manager,
            SessionInfo session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void run() {
        AnalyticsLog.debug("9Analytics", "Time out session:");
        AnalyticsLog.debug("9Analytics", session.startTime + " - " + session.endTime);
        // Saving first keeps the session stored even when the send attempt fails.
        EventStore.saveSession(session);
        
        if (manager.trySendStartup()) {
            SessionState.onDataSent();
        }
    }
}
