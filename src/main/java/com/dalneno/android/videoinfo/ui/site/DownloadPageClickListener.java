package com.dalneno.android.videoinfo.ui.site;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadPageClickListener extends DebouncingOnClickListener {
  final VideoWebFragment$$ViewBinder binder;
  final VideoWebFragment fragment;

  DownloadPageClickListener(VideoWebFragment$$ViewBinder binder, VideoWebFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.toDownloadActivity();
  }
}
