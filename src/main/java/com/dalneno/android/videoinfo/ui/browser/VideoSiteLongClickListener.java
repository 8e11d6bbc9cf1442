/*
 * Long-press handler for a site row. TYPE_VIDEO sites get the Not_Delete_Video_Site_Tip toast, and
 * other sites open the browser's delete dialog. Both branches return true, so every long press is
 * consumed and no click follows it.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;

class VideoSiteLongClickListener implements View.OnLongClickListener {

    final VideoSiteAdapter2 adapter;
    final VideoSiteItem site;

    VideoSiteLongClickListener(VideoSiteAdapter2 adapter, VideoSiteItem site) {
        this.adapter = adapter;
        this.site = site;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean consumed;
        if (site.getSourceType() == VideoSiteItem.TYPE_VIDEO) {
            ToastUtil.showShortToast(adapter.browser.imContext, R.string.Not_Delete_Video_Site_Tip);
            consumed = true;
        } else {
            adapter.browser.showDeleteSiteDialog(site);
            consumed = true;
        }
        return consumed;
    }
}
