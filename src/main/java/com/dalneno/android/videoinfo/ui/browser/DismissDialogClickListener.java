/*
 * Click listener that dismisses the CustomAlertDialog given at construction, the same behavior as
 * CloseDialogClickListener.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final CustomAlertDialog dialog;

    DismissDialogClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
