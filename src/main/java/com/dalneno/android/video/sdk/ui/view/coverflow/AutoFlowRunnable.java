/*
 * While the flow's running flag is set, each run pages the CoverFlow forward with animation and
 * reposts itself after the interval.
 */
package com.dalneno.android.video.sdk.ui.view.coverflow;

class AutoFlowRunnable implements Runnable {
    final CoverFlow flow;

    AutoFlowRunnable(CoverFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        if (flow.autoFlowRunning) {
            flow.setCurrentItem(flow.nextPosition(), true);
            flow.postDelayed(flow.autoFlowTask, flow.autoFlowInterval);
        }
    }
}
