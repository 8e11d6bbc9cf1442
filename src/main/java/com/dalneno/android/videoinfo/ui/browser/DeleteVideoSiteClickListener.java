/*
 * Handles the confirm button of a delete-site dialog. Sites whose source type is TYPE_VIDEO are
 * refused with a toast. Any other site gets a new DelFavorSiteTaskMark and goes to the
 * application's task scheduler through runDelFavorSite, with the browser.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.mark.local.DelFavorSiteTaskMark;
import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;

class DeleteVideoSiteClickListener implements View.OnClickListener {

    final VideoSiteBrowser browser;
    final VideoSiteItem site;
    final CustomAlertDialog dialog;

    DeleteVideoSiteClickListener(VideoSiteBrowser browser, VideoSiteItem site, CustomAlertDialog dialog) {
        this.browser = browser;
        this.site = site;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (site.getSourceType() == VideoSiteItem.TYPE_VIDEO) {
            ToastUtil.showShortToast(browser.imContext, R.string.Not_Delete_Video_Site_Tip);
        } else {

            // A new mark is created on each click rather than reused from the factory.
            DelFavorSiteTaskMark mark = ((VideoApplication)browser.imContext).getTaskMarkFactory().newDelFavorSiteMark();
            ((VideoApplication)browser.imContext).getTaskScheduler().runDelFavorSite(browser, mark, site);
        }
        // Dismissal follows both branches, so the dialog closes whether or not a delete was
        // scheduled.
        dialog.dismiss();
    }
}
