/*
 * Hands a debounced click on the view that MyFavoriteFragment$$ViewBinder attaches it to on to
 * tvTitleBack, which pops the activity's back stack.
 */
package com.dalneno.android.videoinfo.ui.favorite;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleBackClickListener extends DebouncingOnClickListener {
  final MyFavoriteFragment$$ViewBinder binder;

  final MyFavoriteFragment fragment;

  TitleBackClickListener(MyFavoriteFragment$$ViewBinder binder, MyFavoriteFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // DebouncingOnClickListener calls doClick from onClick and ignores taps that arrive before it
    // re-enables itself.
    fragment.tvTitleBack();
  }
}
