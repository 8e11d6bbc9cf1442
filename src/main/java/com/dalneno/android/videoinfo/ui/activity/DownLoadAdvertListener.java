/*
 * Implements the AdViewer callbacks for DownLoadActivity by driving its advertLayout container:
 * refresh hides the container, and showAdView puts the supplied view in as its only child and
 * makes it visible.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.view.View;

import com.dalneno.android.videoinfo.ui.advert.AdViewer;
import com.dalneno.android.videoinfo.ui.widget.ViewUtil;

class DownLoadAdvertListener implements AdViewer {

    final DownLoadActivity activity;
    private boolean advertShown;

    DownLoadAdvertListener(DownLoadActivity activity) {
        this.activity = activity;
        advertShown = false;
    }

    @Override
    public void refresh() {
        activity.advertLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAdView(View view) {
        // A null view is ignored, so the container keeps whatever it showed before.
        if (view != null) {
            // Runs before addView, because Android's addView rejects a child that still has a
            // parent.
            ViewUtil.removeFromParent(view);
            activity.advertLayout.removeAllViews();
            activity.advertLayout.addView(view);
            activity.advertLayout.setVisibility(View.VISIBLE);
            activity.advertLayout.requestLayout();
            advertShown = true;
        }
    }
}
