/*
 * Shows the fragment's video popup at its bottom view when showVideos posts it with a delay.
 */
package com.dalneno.android.videoinfo.ui.site;

class ShowPopupRunnable implements Runnable {
  final VideoWebFragment fragment;

  ShowPopupRunnable(VideoWebFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.popupWindow.showAt(fragment.fragment_bottom_view);
  }
}
