/*
 * Click handler for the add-favorite button of AddFavorSiteDialog. ButterKnife's debouncing base
 * filters out rapid repeat taps, and doClick then calls the dialog's mBtnAddFavor.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddFavorClickListener extends DebouncingOnClickListener {
  final AddFavorSiteDialog$$ViewBinder binder;
  final AddFavorSiteDialog target;

  AddFavorClickListener(AddFavorSiteDialog$$ViewBinder binder,
      AddFavorSiteDialog target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.mBtnAddFavor();
  }
}
