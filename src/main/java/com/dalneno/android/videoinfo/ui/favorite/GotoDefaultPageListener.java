/*
 * Hands a debounced click on the view that GpVideoHomeFragment$$ViewBinder attaches it to on to
 * the fragment's gotoDefaultPage.
 */
package com.dalneno.android.videoinfo.ui.favorite;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GotoDefaultPageListener extends DebouncingOnClickListener {
  final GpVideoHomeFragment$$ViewBinder binder;

  final GpVideoHomeFragment fragment;

  GotoDefaultPageListener(GpVideoHomeFragment$$ViewBinder binder, GpVideoHomeFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // DebouncingOnClickListener calls doClick from its own onClick and ignores further clicks
    // until it re-enables itself, so a burst of taps does not reload the page each time.
    fragment.gotoDefaultPage();
  }
}
