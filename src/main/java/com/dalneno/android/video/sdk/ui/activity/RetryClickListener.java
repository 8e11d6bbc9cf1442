/*
 * Click handler for the failure view's retry button. It reruns the activity's loadData and skips
 * the reload while the presenter is not set.
 */
package com.dalneno.android.video.sdk.ui.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ProductActivity activity;

    RetryClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter != null) {
            activity.loadData();
        }

    }
}
