/*
 * Click listener for FindPopVideoSitesDialog's close button; any click on it dismisses that
 * dialog.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

class FindPopVideoSitesCloseListener implements View.OnClickListener {
  final FindPopVideoSitesDialog target;

  FindPopVideoSitesCloseListener(FindPopVideoSitesDialog target) {
    this.target = target;
  }

  @Override public void onClick(View p0) {
    target.dismiss();
  }
}
