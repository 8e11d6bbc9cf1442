/*
 * A CloseListener that finishes the GoogleSkipActivity it was built with. GoogleSkipActivity hands
 * it to its SkipWebViewClient.
 */
package com.dalneno.android.jumpsdk.ui.activity;

import com.dalneno.android.jumpsdk.web.CloseListener;

class ActivityCloser implements CloseListener {

    final GoogleSkipActivity activity;

    ActivityCloser(GoogleSkipActivity activity) {
        this.activity = activity;
    }

    public void onClose() {
        activity.finish();
    }

}
