/*
 * Click handler for a site row. A tap passes the site's URL to the adapter's openSite, which logs
 * a navigation event and opens the video home page.
 */
package com.dalneno.android.videoinfo.ui.adapter;

import android.view.View;

import com.dalneno.android.videoinfo.model.VideoSiteItem;

class SiteClickListener implements View.OnClickListener {
    final VideoSiteAdapter.VideoSiteViewHolder holder;
    final VideoSiteItem site;

    SiteClickListener(VideoSiteAdapter.VideoSiteViewHolder viewHolder, VideoSiteItem siteItem) {
        this.holder = viewHolder;
        this.site = siteItem;
    }

    @Override
    public void onClick(View view) {
        this.holder.adapter.openSite(this.site.getUrl());
    }
}
