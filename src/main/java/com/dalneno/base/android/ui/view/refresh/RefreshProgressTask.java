/*
 * Animates the header open for startRefresh: the background loop grows pullDistance, each progress
 * update relays out the controller on the UI thread, and completion sets ST_REFRESHING, schedules
 * the 3 s hide and calls finishRefresh.
 */
package com.dalneno.base.android.ui.view.refresh;

import android.os.AsyncTask;

/**刷新进度条最新任务
 */
class RefreshProgressTask extends AsyncTask<Integer, Float, String> {

    final ARefreshViewController controller;

    RefreshProgressTask(ARefreshViewController controller) {
        this.controller = controller;
    }

    @Override
    protected String doInBackground(Integer... params) {
        return animatePull(params);
    }

    /**
     * Adds pullStep per step and sleeps params[0] ms between steps until the pull reaches
     * headerHeight; the field is written from this background thread.
     */
    protected String animatePull(Integer... params) {
        while (controller.pullDistance < controller.headerHeight) {
            controller.pullDistance += controller.pullStep;
            publishProgress(controller.pullDistance);
            try {
                Thread.sleep(params[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        onPullFinished(result);
    }

    protected void onPullFinished(String result) {
        // begin refreshing
        controller.setState(ARefreshViewController.ST_REFRESHING);
        controller.hideDelayed(3000);
        controller.finishRefresh();
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        onPullProgress(values);
    }

    protected void onPullProgress(Float... values) {
        // READY is set only once the pull is strictly past the header height.
        if (controller.pullDistance > controller.headerHeight) {
            controller.setState(ARefreshViewController.ST_READY);
        }
        controller.requestLayout();
    }
}
