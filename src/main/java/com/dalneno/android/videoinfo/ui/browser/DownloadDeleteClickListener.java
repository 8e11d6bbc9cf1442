package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

import com.dalneno.base.android.mob.model.DownloadItem;

/**
 * Delete button of a download row; it has the browser confirm, then cancel or delete the item.
 */
class DownloadDeleteClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    final DownloadItem item;

    DownloadDeleteClickListener(DownloadListAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.browser.showConfirmDialog(item);
    }
}
