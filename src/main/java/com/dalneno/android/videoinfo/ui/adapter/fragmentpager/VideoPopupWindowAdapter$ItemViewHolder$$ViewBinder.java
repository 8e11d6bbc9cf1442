/*
 * Wires one popup row to its holder. It finds each view by id in the source, casts it to the
 * field's type and stores it on the holder. The check icon also gets a DownloadClickListener.
 * unbind clears the same six fields.
 */
package com.dalneno.android.videoinfo.ui.adapter.fragmentpager;

import android.view.View;

import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;

public class VideoPopupWindowAdapter$ItemViewHolder$$ViewBinder implements ButterKnife.ViewBinder<VideoPopupWindowAdapter$ItemViewHolder> {
    @Override
    public void bind(final ButterKnife.Finder finder, final VideoPopupWindowAdapter$ItemViewHolder target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout has no view with that
        // id, so every id here must exist in the row layout.
        view = finder.findRequiredView(source, R.id.video_item_quality_text, "field 'qualityText'");
        target.qualityText = finder.castView(view, R.id.video_item_quality_text, "field 'qualityText'");
        view = finder.findRequiredView(source, R.id.video_item_size_text, "field 'sizeText'");
        target.sizeText = finder.castView(view, R.id.video_item_size_text, "field 'sizeText'");
        view = finder.findRequiredView(source, R.id.video_item_hd_icon, "field 'hdIcon'");
        target.hdIcon = finder.castView(view, R.id.video_item_hd_icon, "field 'hdIcon'");
        view = finder.findRequiredView(source, R.id.item_check_icon, "field 'checkIcon' and method 'toDownloadVideo'");
        target.checkIcon = finder.castView(view, R.id.item_check_icon, "field 'checkIcon'");
        view.setOnClickListener(new DownloadClickListener(this, target));
        view = finder.findRequiredView(source, R.id.item_play_icon, "field 'playIcon'");
        target.playIcon = finder.castView(view, R.id.item_play_icon, "field 'playIcon'");
        view = finder.findRequiredView(source, R.id.rl_main, "field 'layout'");
        target.layout = finder.castView(view, R.id.rl_main, "field 'layout'");
    }

    /**
     * Clearing the fields drops the holder's references to the row's views.
     */
    @Override public void unbind(VideoPopupWindowAdapter$ItemViewHolder target) {
        target.qualityText = null;
        target.sizeText = null;
        target.hdIcon = null;
        target.checkIcon = null;
        target.playIcon = null;
        target.layout = null;
    }
}
