/*
 * Cancel handler for the Wi-Fi confirmation dialog; it closes the dialog and the query never runs.
 */
package com.dalneno.android.videoinfo.ui.advert;

import android.view.View;

import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;

class WifiCancelListener implements View.OnClickListener {
    final CustomAlertDialog dialog;

    WifiCancelListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
