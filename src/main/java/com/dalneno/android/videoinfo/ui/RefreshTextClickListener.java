/*
 * ButterKnife click listener for ClearAndRefreshEditText: each click the debouncing base class
 * lets through calls refresh on the bound text view, and the clicked View argument is not used.
 */
package com.dalneno.android.videoinfo.ui;

class RefreshTextClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ClearAndRefreshEditText$$ViewBinder binder;
  final ClearAndRefreshEditText text;
  RefreshTextClickListener(ClearAndRefreshEditText$$ViewBinder binder, ClearAndRefreshEditText text) {
    super();
    this.binder = binder;
    this.text = text;
  }

  @Override public void doClick(android.view.View view) {
    this.text.refresh();
  }
}
