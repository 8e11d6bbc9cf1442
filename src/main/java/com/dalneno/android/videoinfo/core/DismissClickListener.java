/*
 * Click handler that only dismisses the update dialog it was built with; showUpdateDialog attaches
 * it as that dialog's dismiss listener.
 */
package com.dalneno.android.videoinfo.core;

import android.view.View;

import com.dalneno.android.videoinfo.ui.dialog.UpdateDialog;

class DismissClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    DismissClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
