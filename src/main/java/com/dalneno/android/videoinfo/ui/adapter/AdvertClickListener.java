/*
 * Click handler for one banner advert. On a tap it reads the advert's jump info and hands its type
 * and URL to ActionLauncher, using the adapter's application as context.
 */
package com.dalneno.android.videoinfo.ui.adapter;

import android.view.View;

import com.dalneno.android.jumpsdk.action.ActionLauncher;
import com.dalneno.android.jumpsdk.bean.JumpInfo;
import com.dalneno.android.videoinfo.model.VideoMediaInfo;

class AdvertClickListener implements View.OnClickListener {
    final HeadAdvertAdapter adapter;
    final VideoMediaInfo advert;

    AdvertClickListener(HeadAdvertAdapter headAdvertAdapter, VideoMediaInfo mediaInfo) {
        this.adapter = headAdvertAdapter;
        this.advert = mediaInfo;
    }

    @Override
    public void onClick(View view) {
        // getJumpInfo is used without a null check, so any advert given this listener must carry
        // jump info.
        JumpInfo jumpInfo = this.advert.getJumpInfo();
        ActionLauncher.execute(this.adapter.app, jumpInfo.getType(), jumpInfo.getUrl());
    }
}
