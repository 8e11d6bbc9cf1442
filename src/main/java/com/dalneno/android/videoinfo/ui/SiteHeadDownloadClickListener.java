/*
 * ButterKnife click listener for VideoSiteHeadView: each click the debouncing base class lets
 * through calls download on the bound view, and the clicked View argument is not used.
 */
package com.dalneno.android.videoinfo.ui;

class SiteHeadDownloadClickListener extends butterknife.internal.DebouncingOnClickListener {
  final VideoSiteHeadView$$ViewBinder binder;
  final VideoSiteHeadView view;
  SiteHeadDownloadClickListener(VideoSiteHeadView$$ViewBinder binder, VideoSiteHeadView view) {
    super();
    this.binder = binder;
    this.view = view;
  }

  @Override public void doClick(android.view.View view) {
    this.view.download();
  }
}
