package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

import com.dalneno.base.android.mob.model.DownloadTask;

/**
 * Delete button of a download row; it hands the item to the browser to cancel.
 */
class DownloadDeleteClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    final DownloadTask item;

    DownloadDeleteClickListener(DownloadListAdapter adapter, DownloadTask item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.browser.cancelVideoItem(item);
    }
}
