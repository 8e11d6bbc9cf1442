package com.dalneno.analytics.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends what interval mode held back: once a minute a daemon timer checks whether a send was
 * deferred and its interval has passed, and then has the manager send the stored batches.
 */
final class DataSender {
    private static final long CHECK_PERIOD = 60 * 1000L;
    private final AnalyticsManager manager;
    private Timer timer;

    DataSender(AnalyticsManager manager) {
        this.manager = manager;
    }

    synchronized void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer("9Analytics Sender", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendDeferred();
            }
        }, CHECK_PERIOD, CHECK_PERIOD);
    }

    private void sendDeferred() {
        if (!SessionState.isSendDeferred() || !SessionState.isStartupSendDue()) {
            return;
        }
        if (manager.sendPending()) {
            SessionState.recordSendTime();
            SessionState.onDataSent();
        }
    }
}
