package com.dalneno.android.videoinfo.ui.adapter.fragmentpager;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadClickListener extends DebouncingOnClickListener {
        final VideoPopupWindowAdapter$ItemViewHolder$$ViewBinder binder;
        final VideoPopupWindowAdapter$ItemViewHolder holder;

        DownloadClickListener(VideoPopupWindowAdapter$ItemViewHolder$$ViewBinder binder, VideoPopupWindowAdapter$ItemViewHolder holder) {
            this.binder = binder;
            this.holder = holder;
        }

        @Override public void doClick(View view) {
            this.holder.toDownloadVideo();
        }
    }
