/*
 * Confirm handler for the Wi-Fi dialog. It holds the URL and extractor captured when the dialog
 * was built. On click it runs the presenter's query with them, then closes the dialog.
 */
package com.dalneno.android.videoinfo.ui.advert;

import android.view.View;

import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;

class WifiConfirmListener implements View.OnClickListener {
    final VideoSearchPresenter presenter;
    final String url;
    final String extractor;
    final CustomAlertDialog dialog;
    WifiConfirmListener(VideoSearchPresenter presenter, String url, String extractor, CustomAlertDialog dialog) {
        this.presenter = presenter;
        this.url = url;
        this.extractor = extractor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // handleQuery is package-private, so this listener must stay in the presenter's package.
        presenter.handleQuery(url, extractor);
        dialog.dismiss();
    }
}
