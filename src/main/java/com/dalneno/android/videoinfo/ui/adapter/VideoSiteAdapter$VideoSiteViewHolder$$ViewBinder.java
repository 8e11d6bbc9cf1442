/*
 * ButterKnife binder for the site row holder. bind finds each of the three views by id, casts it
 * and stores it in the holder's field. unbind clears those fields. The quoted field names serve as
 * descriptions in the error raised when a view is missing or has the wrong type.
 */
package com.dalneno.android.videoinfo.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;

public class VideoSiteAdapter$VideoSiteViewHolder$$ViewBinder implements ButterKnife.ViewBinder<VideoSiteAdapter.VideoSiteViewHolder> {
    @Override
    public void bind(ButterKnife.Finder finder, VideoSiteAdapter.VideoSiteViewHolder holder, Object source) {
        holder.rlMain = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_main, "field \'rlMain\'"), R.id.rl_main, "field \'rlMain\'");
        holder.iconView = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.cdv_icon, "field \'iconView\'"), R.id.cdv_icon, "field \'iconView\'");
        holder.nameLabel = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_name, "field \'nameLabel\'"), R.id.tv_name, "field \'nameLabel\'");
    }

    @Override
    public void unbind(VideoSiteAdapter.VideoSiteViewHolder holder) {
        // Nulling the fields drops the holder's references to the row views once it is unbound.
        holder.rlMain = null;
        holder.iconView = null;
        holder.nameLabel = null;
    }
}
