/*
 * Dialog button action that cancels a download. A LocalVideoItem goes to the browser's
 * cancelTaskItem and a VideoDownloadItem to cancelVideoItem. Any other item type is left alone,
 * and the dialog is dismissed in every case.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;
import com.dalneno.base.android.mob.model.DownloadItem;

class DownloadMenuClickListener implements View.OnClickListener {

    final DownloadBrowser browser;
    final DownloadItem item;
    final CustomAlertDialog dialog;


    DownloadMenuClickListener(DownloadBrowser browser, DownloadItem item, CustomAlertDialog dialog) {
        this.browser = browser;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // LocalVideoItem is tested first, so it takes precedence over the VideoDownloadItem
        // branch.
        if (item instanceof LocalVideoItem) {
            browser.cancelTaskItem((LocalVideoItem) item);
        } else if (item instanceof VideoDownloadItem) {
            browser.cancelVideoItem((VideoDownloadItem) item);
        }
        dialog.dismiss();
    }
}
