package com.dalneno.android.videoinfo.ui.adapter;

import com.dalneno.android.videoinfo.model.VideoMediaInfo;

import java.util.Comparator;

class AdvertOrderComparator implements Comparator {
    final HeadAdvertAdapter adapter;

    AdvertOrderComparator(HeadAdvertAdapter headAdvertAdapter) {
        this.adapter = headAdvertAdapter;
    }

    public int compareAdverts(VideoMediaInfo first, VideoMediaInfo second) {
        // Orders by ascending type; equal types compare as 0.
        return Integer.compare(first.getType(), second.getType());
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareAdverts((VideoMediaInfo)first, (VideoMediaInfo)second);
    }
}
