/*
 * Passes editor actions from the search field to the fragment's search and returns its result;
 * because search always returns true, every editor action is reported as handled.
 */
package com.dalneno.android.videoinfo.ui.site;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final VideoWebFragment$$ViewBinder binder;
  final VideoWebFragment fragment;

  SearchEditorActionListener(VideoWebFragment$$ViewBinder binder, VideoWebFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return fragment.search(actionId, event);
  }
}
