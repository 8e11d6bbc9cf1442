/*
 * Click listener that dismisses the CustomAlertDialog it holds on any tap; it is attached to
 * ll_main.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

class CustomAlertDismissListener implements View.OnClickListener {
  final CustomAlertDialog target;

  CustomAlertDismissListener(CustomAlertDialog target) {
    this.target = target;
  }

  @Override public void onClick(View p0) {
    target.dismiss();
  }
}
