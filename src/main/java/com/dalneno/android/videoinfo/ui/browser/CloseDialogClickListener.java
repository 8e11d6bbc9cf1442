/*
 * Click listener that dismisses the CustomAlertDialog given to its constructor and does nothing
 * else.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;

class CloseDialogClickListener implements View.OnClickListener {

    final CustomAlertDialog dialog;

    CloseDialogClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
