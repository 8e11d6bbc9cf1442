/*
 * Lists popular video sites for FindPopVideoSitesBrowser, taking every row from the
 * DownloadQueueCache task items stored under the browser's taskMark. getCount and getSite query
 * the cache on each call, so rows follow the cache as it stands when the ListView asks. A bound
 * row shows the site's icon, name, URL and a hot-level icon. Its add button gets an
 * AddFavorSiteClickListener that shares the row holder, so it can disable that button.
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

import java.util.Random;

public class PopVideoSiteAdapter extends BaseAdapter {

    final FindPopVideoSitesBrowser browser;

    protected PopVideoSiteAdapter(FindPopVideoSitesBrowser browser) {
        this.browser = browser;
    }

    /**
     * parent is not used; the row is inflated with no root, and its holder is kept as the view's
     * tag for bindView to read.
     */
    protected View createView(ViewGroup parent) {
        View view = LayoutInflater.from(browser.getContext()).inflate(R.layout.item_pop_video_site, null, false);
        PopVideoSiteViewHolder holder = new PopVideoSiteViewHolder();
        holder.layout = (RelativeLayout) view.findViewById(R.id.rl_main);
        holder.icon = (ImageView) view.findViewById(R.id.cdv_icon);
        holder.name = (TextView) view.findViewById(R.id.tv_name);
        holder.hotIcon = (ImageView) view.findViewById(R.id.iv_hot);
        holder.sizeText = (TextView) view.findViewById(R.id.tv_video_size);
        holder.addButton = (ImageView) view.findViewById(R.id.iv_add);
        view.setTag(holder);
        return view;
    }

    public VideoSiteItem getSite(int position) {
        // Casts the cached item at position to VideoSiteItem, so position must be below getCount
        // for the same taskMark.
        return (VideoSiteItem) ((VideoApplication)browser.imContext).getDownloadQueueCache().getTaskItems(browser.taskMark).get(position);
    }

    protected void bindView(View view, final VideoSiteItem site) {
        final PopVideoSiteViewHolder holder = (PopVideoSiteViewHolder) view.getTag();

        ImageLoader.getInstance().loadImage(browser.imContext, holder.icon, site.getImages(), "media_icon",
                R.array.icon_app_list, R.drawable.icon_video_site_default, R.drawable.icon_video_site_default);
        // The hot level is recomputed on every bind, so the same site can show a different level
        // each time its row is bound.
        holder.hotIcon.setImageLevel(randomHotLevel(site.getSiteId()));
        holder.name.setText(site.getName());
        // sizeText carries the site URL in this row.
        holder.sizeText.setText(site.getUrl());

        holder.addButton.setOnClickListener(new AddFavorSiteClickListener(this, site, holder));
    }

    /**
     * 随机热门等级
     */
    private int randomHotLevel(long siteId) {
        // Adding siteId to the current time gives two sites bound in the same millisecond
        // different seeds.
        Random random = new Random();
        random.setSeed(System.currentTimeMillis() + siteId);
        return random.nextInt(3) + 2;//随机2-4
    }

    @Override
    public int getCount() {
        return ((VideoApplication)browser.imContext).getDownloadQueueCache().getTaskItems(browser.taskMark).size();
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
        // A MultiItemRowPlaceholderView was not built by createView and lacks the holder tag, so
        // it is replaced the same way as a missing view.
        if (view == null || view instanceof MultiItemRowPlaceholderView) {
            view = createView(parent);
        }
        VideoSiteItem site = getSite(position);
        // A null site leaves the view unbound, keeping whatever content it last had.
        if (site != null) {
            bindView(view, site);
        }
        return view;
    }
}
