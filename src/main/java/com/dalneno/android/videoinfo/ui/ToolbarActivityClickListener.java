/*
 * Plain click listener with no debouncing that calls the activity's onLoadFinished on every click.
 */
package com.dalneno.android.videoinfo.ui;

class ToolbarActivityClickListener implements android.view.View.OnClickListener {
  final AToolbarActivity activity;
  ToolbarActivityClickListener(AToolbarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(android.view.View view) {
    activity.onLoadFinished();
  }
}
