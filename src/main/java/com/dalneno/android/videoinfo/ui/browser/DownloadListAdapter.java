/*
 * Feeds a RecyclerView of download rows merged from two sources, the MetaCache download store and
 * the M3u8 task cache, and picks which statuses to show from the browser's listType. getItemCount,
 * getItemViewType and bindViewHolder each rebuild and re-sort that list from the caches. Positions
 * therefore stay consistent only while the caches do not change between those calls. Binding fills
 * a DownloadBrowser.ViewHolder and attaches delete and state listeners that send clicks back to
 * the browser.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.manager.M3u8TaskCache;
import com.dalneno.android.videoinfo.manager.MetaCache;
import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.android.videoinfo.ui.ListDownLoadProgressBarView;
import com.dalneno.base.android.mob.model.DownloadItem;
import com.dalneno.base.android.mob.model.MediaWrapperHolder;
import com.dalneno.base.android.mob.util.DownloadItemComparator;
import com.dalneno.base.android.mob.util.StorageUtils;
import com.dalneno.base.android.ui.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class DownloadListAdapter extends RecyclerView.Adapter {

    final DownloadBrowser browser;


    /**
     * One comparator sorts both list types, so items from the two caches interleave by its
     * ordering rather than staying grouped by source.
     */
    private Comparator comparator = new DownloadItemComparator();


    public DownloadListAdapter(DownloadBrowser browser) {
        this.browser = browser;

    }


    /**
     * Builds a new list on each call. listType 0 gathers status 5 and status 6 items, and listType
     * 1 gathers status 4 items, each from both caches. Any other listType yields an empty list.
     */
    private List getDownloadItems() {
        List list;
        MetaCache downloadStore = ((VideoApplication)browser.imContext).getDownloadStore();
        M3u8TaskCache m3u8TaskCache = ((VideoApplication)browser.imContext).getM3u8TaskCache();
        switch (browser.listType) {
            case 0:
                // Items are appended to the list getItemsByStatus returns, so that list must be
                // modifiable.
                list = downloadStore.getItemsByStatus(5);
                list.addAll(m3u8TaskCache.getTasksByStatus(5));
                list.addAll(downloadStore.getItemsByStatus(6));
                list.addAll(m3u8TaskCache.getTasksByStatus(6));
                // Sorting happens after all four additions, so the result is ordered by the
                // comparator alone; a status 6 item may come before a status 5 one.
                Collections.sort(list, comparator);
                break;
            case 1:
                list = downloadStore.getItemsByStatus(4);
                list.addAll(m3u8TaskCache.getTasksByStatus(4));
                Collections.sort(list, comparator);
                break;
            default:
                list = new ArrayList();
                break;
        }

        return list;
    }


    /**
     * Inflates item_child_download without attaching it to parent, stores the six child views in
     * the holder, and also sets the holder as the view's tag; viewType is not read.
     */
    public DownloadBrowser.ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(browser.getContext()).inflate(R.layout.item_child_download, parent, false);
        // The browser.new form is required because ViewHolder is an inner class of DownloadBrowser
        // and needs an enclosing instance.
        DownloadBrowser.ViewHolder holder = browser.new ViewHolder(view);
        holder.thumbnail = (ImageView) view.findViewById(R.id.iv_video_icon);
        holder.titleText = (TextView) view.findViewById(R.id.tv_video_name);
        holder.sizeText = (TextView) view.findViewById(R.id.tv_file_size);
        holder.progressBar = (ListDownLoadProgressBarView) view.findViewById(R.id.ldlpb_progress);
        holder.deleteButton = (ImageView) view.findViewById(R.id.tv_video_del);
        holder.stateButton = (ImageView) view.findViewById(R.id.iv_video_state);
        view.setTag(holder);
        return holder;
    }


    public void bindViewHolder(DownloadBrowser.ViewHolder holder, int position) {
        // The item comes from a freshly built list, so it matches this position only if the caches
        // are unchanged since getItemCount.
        DownloadItem item = (DownloadItem) getDownloadItems().get(position);

        holder.titleText.setText(item.getName());
        // Tagging the progress bar with the item ties that bar to this download.
        holder.progressBar.setTag(item);

        // Only items that are also MediaWrapperHolder get a thumbnail load from their media_icon
        // images, with icon_download_video_default passed for both fallback drawables.
        if (item instanceof MediaWrapperHolder) {
            MediaWrapperHolder mediaInfo = (MediaWrapperHolder) item;
            ImageLoader.getInstance().loadImage(browser.imContext, holder.thumbnail, mediaInfo.getImages(), "media_icon",
                    R.array.icon_app_list, R.drawable.icon_download_video_default, R.drawable.icon_download_video_default);
        }

        if (item.getStatus() == 4) {         //设置文件大小
            // The size is shown only for status 4 and hidden for every other status, so a reused
            // row never keeps another item's size on screen.
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(StorageUtils.formatSize(item.getSize()));
        } else {
            holder.sizeText.setVisibility(View.GONE);
        }

        // Statuses 4, 5, 6 and 9 each set their own icon; any other status leaves the state
        // button's previous image in place.
        switch (item.getStatus()) {
            case 4:
                holder.stateButton.setImageResource(R.drawable.icon_play);
                break;
            case 5:
                holder.stateButton.setImageResource(R.drawable.icon_stop);
                break;
            case 6:
                holder.stateButton.setImageResource(R.drawable.icon_downing);
                break;
            case 9:
                holder.stateButton.setImageResource(R.drawable.icon_error);
                break;
            default:
                break;
        }

        // New listeners are made on every bind, so each button acts on the item bound now, not on
        // one the reused view showed earlier.
        holder.deleteButton.setOnClickListener(new DownloadDeleteClickListener(this, item));
        holder.stateButton.setOnClickListener(new DownloadStateClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return getDownloadItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getDownloadItems().get(position);
        // VideoDownloadItem rows report type 0 and every other item type 1; buildViewHolder
        // ignores the type, so both use one layout.
        return item instanceof VideoDownloadItem ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only holders built by buildViewHolder.
        bindViewHolder((DownloadBrowser.ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }



}
