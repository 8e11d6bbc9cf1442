/*
 * Handles taps on a download row's state button. With no network connection it only shows a long
 * toast. Otherwise a LocalVideoItem goes to the browser's handleTaskItemClick and a
 * VideoDownloadItem to handleVideoItemClick. Items of any other type are ignored.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.mob.model.DownloadItem;
import com.dalneno.base.android.mob.util.device.DeviceChecker;

class DownloadStateClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    final DownloadItem item;

    DownloadStateClickListener(DownloadListAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so no browser handler runs while the device is offline.
        if (!DeviceChecker.isNetworkConnected(adapter.browser.imContext)) {
            ToastUtil.showLongToast(adapter.browser.imContext
                    , adapter.browser.getResources().getString(R.string.network_dis_conneted_tip));
        } else if (item instanceof LocalVideoItem) {
            adapter.browser.handleTaskItemClick((LocalVideoItem) item);
        } else if (item instanceof VideoDownloadItem) {
            adapter.browser.handleVideoItemClick((VideoDownloadItem) item);
        }
    }
}
