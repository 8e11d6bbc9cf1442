package com.dalneno.android.videoinfo.ui.adapter;

import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;

class SiteLongClickListener implements View.OnLongClickListener {
    final VideoSiteAdapter.VideoSiteViewHolder holder;
    final VideoSiteItem site;

    SiteLongClickListener(VideoSiteAdapter.VideoSiteViewHolder viewHolder, VideoSiteItem siteItem) {
        this.holder = viewHolder;
        this.site = siteItem;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean handled;
        // Video-type sites get a toast, other sites the delete dialog; either way the long press is
        // consumed, so no click follows it.
        if (this.site.getSourceType() == VideoSiteItem.TYPE_VIDEO) {
            ToastUtil.showShortToast(this.holder.adapter.app, R.string.Not_Delete_Video_Site_Tip);
            handled = true;
        } else {
            this.holder.adapter.showDeleteDialog(this.site);
            handled = true;
        }

        return handled;
    }
}
