/*
 * Click handler for AddFavorSiteDialog's cancel button. After ButterKnife's debouncing base
 * filters rapid repeat taps, doClick calls setBtnCancel.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final AddFavorSiteDialog$$ViewBinder binder;
  final AddFavorSiteDialog target;

  CancelClickListener(AddFavorSiteDialog$$ViewBinder binder,
      AddFavorSiteDialog target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.setBtnCancel();
  }
}
