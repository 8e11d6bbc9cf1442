/*
 * Focus listener on AddFavorSiteDialog's URL field that passes every focus change, gained or lost,
 * to etUrlFocus.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

class UrlFocusListener implements View.OnFocusChangeListener {
  final AddFavorSiteDialog$$ViewBinder binder;
  final AddFavorSiteDialog target;

  UrlFocusListener(AddFavorSiteDialog$$ViewBinder binder,
      AddFavorSiteDialog target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void onFocusChange(View p0, boolean p1) {
    target.etUrlFocus(p0, p1);
  }
}
