/*
 * Cancel action of the site delete dialog. It only dismisses the dialog it was built with.
 */
package com.dalneno.android.videoinfo.ui.adapter;

import android.view.View;

import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;

class DismissClickListener implements View.OnClickListener {
    final CustomAlertDialog dialog;

    DismissClickListener(CustomAlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
