/*
 * Debounced click handler that asks the bound VideoInfoPopupWindow to dismiss itself;
 * ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DismissClickListener extends DebouncingOnClickListener {
    final VideoInfoPopupWindow$$ViewBinder binder;
    final VideoInfoPopupWindow popupWindow;

    DismissClickListener(VideoInfoPopupWindow$$ViewBinder viewBinder, VideoInfoPopupWindow target) {
        binder = viewBinder;
        popupWindow = target;
    }

    @Override
         public void doClick(View view) {
        popupWindow.click2Dismiss();
    }
}
