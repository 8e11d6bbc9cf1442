/*
 * ButterKnife click listener for MyFavoriteHeadView: each click the debouncing base class lets
 * through calls setting on the bound view, and the clicked View argument is not used.
 */
package com.dalneno.android.videoinfo.ui;

class MyFavoriteSettingClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MyFavoriteHeadView$$ViewBinder binder;
  final MyFavoriteHeadView view;
  MyFavoriteSettingClickListener(MyFavoriteHeadView$$ViewBinder binder, MyFavoriteHeadView view) {
    super();
    this.binder = binder;
    this.view = view;
  }

  @Override public void doClick(android.view.View view) {
    this.view.setting();
  }
}
