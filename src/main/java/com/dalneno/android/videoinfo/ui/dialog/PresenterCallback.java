/*
 * Ad viewer that DownloadPresenter.start hands to the ad presenter. It shows an ad's root view
 * through the DownloadView and turns refresh into dismissing the loading indicator.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

import com.dalneno.android.videoinfo.ui.advert.AdViewer;

class PresenterCallback implements AdViewer {
    final DownloadPresenter owner;

    PresenterCallback(DownloadPresenter presenter) {
        owner = presenter;
        ready = false;
    }

    @Override
    public void refresh() {
        owner.callback.dismissLoading();
    }

    @Override
    public void showAdView(View rootView) {
        owner.callback.showView(rootView);
    }

    private boolean ready;
}
