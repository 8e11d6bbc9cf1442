/*
 * Click listener on InvalidAddressDialog's ll_main area; any tap there dismisses the dialog.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

class InvalidAddressDismissListener implements View.OnClickListener {
  final InvalidAddressDialog target;

  InvalidAddressDismissListener(InvalidAddressDialog target) {
    this.target = target;
  }

  @Override public void onClick(View p0) {
    target.dismiss();
  }
}
