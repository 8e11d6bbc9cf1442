/*
 * Opens a site row's URL in VideoSiteBrowser on tap, reaching the browser through the adapter that
 * created the listener.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.View;

import com.dalneno.android.videoinfo.model.VideoSiteItem;

class VideoSiteClickListener implements View.OnClickListener {

    final VideoSiteAdapter2 adapter;
    final VideoSiteItem site;

    VideoSiteClickListener(VideoSiteAdapter2 adapter, VideoSiteItem site) {
        this.adapter = adapter;
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        adapter.browser.openVideoSite(site.getUrl());
    }
}
