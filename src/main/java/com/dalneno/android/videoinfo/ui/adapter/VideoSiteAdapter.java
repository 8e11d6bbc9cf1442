/*
 * RecyclerView adapter for the video site grid. It reads its rows from the downloading list of the
 * application's download queue cache, and each holder shows a site's icon and name. A tap opens
 * the site. A long press on a non-video site opens a confirm dialog, whose confirm action starts
 * the delete task and reports to the callback given here.
 */
package com.dalneno.android.videoinfo.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.ui.image.ImageLoader;

public class VideoSiteAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Receives the result of the delete task that DeleteSiteClickListener schedules.
     */
    MessageDispatcher taskCallback;
    VideoApplication app;

    public VideoSiteAdapter(Context context, MessageDispatcher callback) {
        this.context = context;
        this.taskCallback = callback;
        this.app = (VideoApplication) context.getApplicationContext();
    }

    void showDeleteDialog(VideoSiteItem site) {
        // The dialog is built on the current activity rather than on the application context held
        // in app.
        CustomAlertDialog dialog = new CustomAlertDialog(this.app.getCurrentActivity());
        dialog.setTitle(R.string.Delete_Video_Site_Title);
        dialog.setMessage(R.string.Delete_Video_Site_Tip);
        dialog.setConfirmListener(new DeleteSiteClickListener(this, site, dialog));
        dialog.setCancelListener(new DismissClickListener(dialog));
        dialog.show();
    }

    void openSite(String url) {
        this.app.getStatsTracker().sendEventWithLabel("Navi", "Click", url);
        // Casting context to Activity means the adapter must be constructed with an Activity.
        PageNavigator.openVideoHome((Activity) this.context, null, url);
    }

    public VideoSiteViewHolder createSiteViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout_* attributes of the item layout's root.
        View view = LayoutInflater.from(this.app).inflate(R.layout.item_video_site, null, false);
        return new VideoSiteViewHolder(this, view);
    }

    public void bindSiteViewHolder(VideoSiteViewHolder holder, int position) {
        // Indexes the same list that getItemCount sizes. Positions stay valid only while that list
        // changes together with adapter notifications.
        VideoSiteItem site = (VideoSiteItem) this.app.getDownloadQueueCache().getDownloadingList().get(position);
        holder.bindItem(site);
    }

    @Override
    public int getItemCount() {
        return this.app.getDownloadQueueCache().getDownloadingList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here comes from createSiteViewHolder.
        this.bindSiteViewHolder((VideoSiteViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createSiteViewHolder(parent, viewType);
    }

    static class VideoSiteViewHolder extends RecyclerView.ViewHolder {
        final VideoSiteAdapter adapter;
        @Bind(R.id.rl_main)
        public RelativeLayout rlMain;
        @Bind(R.id.cdv_icon)
        public ImageView iconView;
        @Bind(R.id.tv_name)
        public TextView nameLabel;

        public VideoSiteViewHolder(VideoSiteAdapter siteAdapter, View view) {
            super(view);
            this.adapter = siteAdapter;
            // Fills the @Bind fields through the generated
            // VideoSiteAdapter$VideoSiteViewHolder$$ViewBinder. It must run before bindItem
            // touches those views.
            ButterKnife.bind(this, view);
        }

        public void bindItem(final VideoSiteItem site) {
            // The default site icon appears while the image loads and when loading fails.
            ImageLoader.getInstance().loadImage(this.adapter.context, this.iconView, site.getImages(), "media_icon", R.array.icon_app_list, R.drawable.icon_video_site_default, R.drawable.icon_video_site_default);
            this.nameLabel.setText(site.getName());
            // New listeners are set on every bind, so a recycled holder acts on the site it now
            // shows.
            this.rlMain.setOnClickListener(new SiteClickListener(this, site));
            this.rlMain.setOnLongClickListener(new SiteLongClickListener(this, site));
        }
    }
}
