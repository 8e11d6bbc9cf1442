/*
 * Routes a click on the bound back button to the fragment's goHomePage, with ButterKnife's
 * debouncing base dropping rapid repeat clicks before doClick runs.
 */
package com.dalneno.android.videoinfo.ui.site;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final VideoWebFragment$$ViewBinder binder;
  final VideoWebFragment fragment;

  BackClickListener(VideoWebFragment$$ViewBinder binder, VideoWebFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.goHomePage();
  }
}
