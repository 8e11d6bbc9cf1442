/*
 * Shows the fragment's popupWindow at fragment_bottom_view, reading the field when it runs;
 * showVideos schedules it after a 300 ms delay.
 */
package com.dalneno.android.videoinfo.ui.favorite;

class ShowPopupRunnable implements Runnable {
  final GpVideoHomeFragment fragment;

  ShowPopupRunnable(GpVideoHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.popupWindow.showAt(fragment.fragment_bottom_view);
  }
}
