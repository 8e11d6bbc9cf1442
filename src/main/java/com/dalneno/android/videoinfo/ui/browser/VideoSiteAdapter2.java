/*
 * Lists video sites for VideoSiteBrowser from the DownloadQueueCache waiting list, read again on
 * every getCount and getSite call. A bound row shows the site's icon and name. A tap opens the
 * site's URL through VideoSiteClickListener, and a long press goes to VideoSiteLongClickListener,
 * which may open a delete dialog. Row views carry a VideoSiteViewHolder as their tag.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.base.android.ui.image.ImageLoader;
import com.dalneno.base.android.ui.view.MultiItemRowPlaceholderView;

public class VideoSiteAdapter2 extends BaseAdapter {

    final VideoSiteBrowser browser;


    protected VideoSiteAdapter2(VideoSiteBrowser browser) {
        this.browser = browser;
    }

    /**
     * parent is not used; item_video_site is inflated with no root and the holder is kept as the
     * view's tag for bindView.
     */
    protected View createView(ViewGroup parent) {
        View view = LayoutInflater.from(browser.getContext()).inflate(R.layout.item_video_site, null, false);
        VideoSiteViewHolder holder = new VideoSiteViewHolder();
        holder.layout = (RelativeLayout) view.findViewById(R.id.rl_main);
        holder.icon = (ImageView) view.findViewById(R.id.cdv_icon);
        holder.name = (TextView) view.findViewById(R.id.tv_name);
        view.setTag(holder);
        return view;
    }

    public VideoSiteItem getSite(int position) {
        // Each waiting-list entry is cast to VideoSiteItem, so the list must hold only sites and
        // position must be below getCount.
        return (VideoSiteItem) ((VideoApplication)browser.imContext).getDownloadQueueCache().getWaitingList().get(position);
    }

    protected void bindView(View view, VideoSiteItem site) {
        final VideoSiteViewHolder holder = (VideoSiteViewHolder) view.getTag();

        ImageLoader.getInstance().loadImage(browser.imContext, holder.icon, site.getImages(), "media_icon",
                R.array.icon_app_list, R.drawable.icon_video_site_default, R.drawable.icon_video_site_default);
        holder.name.setText(site.getName());
        // Both listeners are replaced on every bind, so a reused row acts on the site it now
        // shows.
        holder.layout.setOnClickListener(new VideoSiteClickListener(this, site));
        holder.layout.setOnLongClickListener(new VideoSiteLongClickListener(this, site));

    }

    @Override
    public int getCount() {
        return ((VideoApplication)browser.imContext).getDownloadQueueCache().getWaitingList().size();
    }

    @Override
    public Object getItem(int position) {
        return getSite(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names whatever site sits at that position now.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A MultiItemRowPlaceholderView lacks the holder tag bindView reads, so it is replaced
        // just like a missing view.
        if (view == null || view instanceof MultiItemRowPlaceholderView) {
            view = createView(parent);
            this.notifyDataSetChanged();
        }
        VideoSiteItem site = getSite(position);
        // A null site leaves the view unbound, keeping whatever content it last had.
        if (site != null) {
            bindView(view, site);
        }
        return view;
    }
}
