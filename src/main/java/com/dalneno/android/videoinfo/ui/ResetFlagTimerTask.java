/*
 * Timer task that sets the activity's exitTipShown flag back to false when it runs on the timer's
 * thread.
 */
package com.dalneno.android.videoinfo.ui;

import java.util.TimerTask;

class ResetFlagTimerTask extends TimerTask {
    final BaseActivity activity;

    ResetFlagTimerTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitTipShown = false;
    }
}
