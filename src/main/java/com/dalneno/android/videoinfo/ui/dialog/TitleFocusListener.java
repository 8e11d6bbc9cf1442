/*
 * Focus listener on AddFavorSiteDialog's title field that passes every focus change, gained or
 * lost, to etTitleFocus.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

class TitleFocusListener implements View.OnFocusChangeListener {
  final AddFavorSiteDialog$$ViewBinder binder;
  final AddFavorSiteDialog target;

  TitleFocusListener(AddFavorSiteDialog$$ViewBinder binder,
      AddFavorSiteDialog target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void onFocusChange(View p0, boolean p1) {
    target.etTitleFocus(p0, p1);
  }
}
