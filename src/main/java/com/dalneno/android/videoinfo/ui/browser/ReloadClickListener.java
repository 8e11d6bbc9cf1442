/*
 * Retry click handler: it calls refreshState on the switcher's controller first and then the
 * switcher's onRetry.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final StateViewSwitcher switcher;

    ReloadClickListener(StateViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        switcher.controller.refreshState();
        switcher.onRetry();
    }
}
