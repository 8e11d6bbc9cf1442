/*
 * Forwards a debounced click on the check button to the fragment's download, which asks the
 * presenter to parse the web view's current URL.
 */
package com.dalneno.android.videoinfo.ui.site;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckClickListener extends DebouncingOnClickListener {
  final VideoWebFragment$$ViewBinder binder;
  final VideoWebFragment fragment;

  CheckClickListener(VideoWebFragment$$ViewBinder binder, VideoWebFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.download();
  }
}
