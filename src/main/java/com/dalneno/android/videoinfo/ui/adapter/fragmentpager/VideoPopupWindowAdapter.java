/*
 * RecyclerView adapter for the video popup list over a list of VideoItem, with one row layout for
 * all items. Its package-private fields are shared with the row holders: they read and write
 * selectedPosition, and use app and downloadListener. The list is stored as given.
 */
package com.dalneno.android.videoinfo.ui.adapter.fragmentpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoItem;

import java.util.ArrayList;

public class VideoPopupWindowAdapter extends RecyclerView.Adapter {

    private ArrayList<VideoItem> videos;
    private SelectionListener selectionListener;
    int selectedPosition;
    VideoApplication app;
    DownloadListener downloadListener;

    public VideoPopupWindowAdapter(Context context
            , ArrayList<VideoItem> videos, DownloadListener downloadListener) {
        this.videos = videos;
        // The cast requires the context to be the VideoApplication instance; any other context
        // throws ClassCastException here.
        app = (VideoApplication) context;
        // Position 0 starts selected, so the first row is highlighted on first bind.
        selectedPosition = 0;
        this.downloadListener = downloadListener;
    }

    private View inflateItemView(Context context, ViewGroup parent, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutId, parent, false);
    }


    /**
     * Only holders created after this call get the listener, since onCreateViewHolder passes it in
     * at creation.
     */
    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the default view type, matching the single layout in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoPopupWindowAdapter$ItemViewHolder) holder).bind(videos.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        View view = inflateItemView(parent.getContext(), parent, R.layout.item_video_info);
        return new VideoPopupWindowAdapter$ItemViewHolder(this, view, selectionListener);
    }
}
