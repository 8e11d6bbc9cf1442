/*
 * Forwards a debounced click on the settings button to the fragment's setting method, which opens
 * the settings screen through PageNavigator.openSettings.
 */
package com.dalneno.android.videoinfo.ui.site;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingClickListener extends DebouncingOnClickListener {
  final VideoWebFragment$$ViewBinder binder;
  final VideoWebFragment fragment;

  SettingClickListener(VideoWebFragment$$ViewBinder binder, VideoWebFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.setting();
  }
}
