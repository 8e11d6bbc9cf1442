/*
 * Callbacks that DownloadPresenter and PresenterCallback use to push ad views, size readiness,
 * download completion and loading dismissal to the dialog.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

import com.dalneno.base.android.ui.controller.ViewListener;

public interface DownloadView extends ViewListener {
    void showView(View vi);

    void onSizeReady();

    void onDownloadDone();

    void onDownloadSaved();

    void dismissLoading();
}
