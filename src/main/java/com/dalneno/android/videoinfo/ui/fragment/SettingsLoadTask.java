package com.dalneno.android.videoinfo.ui.fragment;

import com.dalneno.base.android.mob.BackgroundTask;

/**
 * Holds the loading screen, then hands off to the agreement or the site list.
 */
class SettingsLoadTask extends BackgroundTask {
    final LoadingFragment owner;

    SettingsLoadTask(LoadingFragment fragment) {
        owner = fragment;
    }

    @Override
         protected Object runInBackground(Object[] args) {
        return waitMinDelay(args);
    }

    /**
     * A false result takes neither path and leaves the screen as it is.
     */
    protected void handleResult(Boolean result) {
        if (result) {
            if (owner.firstStart) {
                owner.showAgreement();
            } else {
                owner.onAgreementAccepted();
            }
        }
    }

    /**
     * Waits only when firstStart is false, so a first start shows the agreement at once. start is read
     * before onTaskStart, so time spent there counts: 300 ms there leaves a 700 ms sleep.
     */
    protected Boolean waitMinDelay(Object[] args) {
        long start = System.currentTimeMillis();

        owner.onTaskStart();

        // keep the loading screen up for at least one second
        if (!owner.firstStart) {
            long diff = System.currentTimeMillis() - start;
            if (diff < 1000L) {
                try {
                    Thread.sleep(1000L - diff);
                } catch (Exception e) {
                    // An interrupted sleep yields false.
                    return false;
                }
            }
        }
        return true;
    }

    @Override
         protected void onResult(Object result) {
        handleResult((Boolean) result);
    }
}
