/*
 * ButterKnife click listener for BottomToolbarView: each click the debouncing base class lets
 * through calls moreDownload on the bound view, and the clicked View argument is not used.
 */
package com.dalneno.android.videoinfo.ui;

class BottomMoreDownloadClickListener extends butterknife.internal.DebouncingOnClickListener {
  final BottomToolbarView$$ViewBinder binder;
  final BottomToolbarView view;
  BottomMoreDownloadClickListener(BottomToolbarView$$ViewBinder binder, BottomToolbarView view) {
    super();
    this.binder = binder;
    this.view = view;
  }

  @Override public void doClick(android.view.View view) {
    this.view.moreDownload();
  }
}
