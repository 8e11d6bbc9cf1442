/*
 * Click handler for AddFavorSiteDialog's ll_main area. After ButterKnife's debouncing base filters
 * rapid repeat taps, doClick calls setOutSideCancel, which dismisses without hiding the keyboard.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OutsideCancelListener extends DebouncingOnClickListener {
  final AddFavorSiteDialog$$ViewBinder binder;
  final AddFavorSiteDialog target;

  OutsideCancelListener(AddFavorSiteDialog$$ViewBinder binder,
      AddFavorSiteDialog target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.setOutSideCancel();
  }
}
