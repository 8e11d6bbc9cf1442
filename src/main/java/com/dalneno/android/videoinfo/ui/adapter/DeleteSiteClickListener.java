/*
 * Confirm action of the site delete dialog. Video-type sites are refused with a toast. Any other
 * site goes to the scheduler's favourite-site delete task, with a new mark and the adapter's task
 * callback receiving the result.
 */
package com.dalneno.android.videoinfo.ui.adapter;

import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.mark.local.DelFavorSiteTaskMark;
import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;

class DeleteSiteClickListener implements View.OnClickListener {
    final VideoSiteAdapter adapter;
    final VideoSiteItem site;
    final CustomAlertDialog dialog;

    DeleteSiteClickListener(VideoSiteAdapter siteAdapter, VideoSiteItem siteItem, CustomAlertDialog alertDialog) {
        this.adapter = siteAdapter;
        this.site = siteItem;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.site.getSourceType() == VideoSiteItem.TYPE_VIDEO) {
            ToastUtil.showShortToast(this.adapter.app, R.string.Not_Delete_Video_Site_Tip);
        } else {
            DelFavorSiteTaskMark mark = this.adapter.app.getTaskMarkFactory().newDelFavorSiteMark();
            this.adapter.app.getTaskScheduler().runDelFavorSite(this.adapter.taskCallback, mark, this.site);
        }

        // Dismissal sits outside the branch, so the dialog closes whether the deletion was refused
        // or started.
        this.dialog.dismiss();
    }
}
