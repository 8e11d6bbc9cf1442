package com.dalneno.analytics.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends what interval mode held back: once a minute a daemon timer checks whether a send was
 * deferred and its interval has passed, and then sends the stored batches as the manager would.
 */
final class DataSender {
    private static final long CHECK_PERIOD = 60 * 1000L;
    private Timer timer;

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
        if (!AnalyticsPolicy.isNetworkAvailable() || (SessionState.isWifiOnly() && !AnalyticsPolicy.isWifiConnected())) {
            return;
        }

        boolean sent = false;
        PendingEventBatch batch;
        do {
            batch = new PendingEventBatch(GlobalConfig.context);
            if (!TaskRunner.sendBatch(batch)) {
                break;
            }
            sent = true;
        } while (!batch.isLast());

        if (sent) {
            SessionState.recordSendTime();
            SessionState.onDataSent();
        }
    }
}
