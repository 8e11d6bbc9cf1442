/*
 * Posted by hideDelayed: once the delay elapses it marks the controller ST_HIDE and starts the
 * hide through finishRefresh.
 */
package com.dalneno.base.android.ui.view.refresh;

/**
 * 刷新结束任务
 */
class RefreshHideTask implements Runnable {

    final ARefreshViewController controller;

    RefreshHideTask(ARefreshViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.setState(ARefreshViewController.ST_HIDE);
        controller.finishRefresh();
    }
}
