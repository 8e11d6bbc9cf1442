/*
 * Start-use tap handler that accepts the agreement on the loading fragment, which clears the
 * first-start flag and opens the site list.
 */
package com.dalneno.android.videoinfo.ui.fragment;

import android.view.View;

class StartUseClickListener implements View.OnClickListener {
    final LoadingFragment owner;

    StartUseClickListener(LoadingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.onAgreementAccepted();
    }
}
