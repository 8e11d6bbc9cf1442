/*
 * Orders banner adverts by ascending type. HeadAdvertAdapter sorts with it before display, and
 * compare only delegates to compareAdverts.
 */
package com.dalneno.android.videoinfo.ui.adapter;

import com.dalneno.android.videoinfo.model.VideoMediaInfo;

import java.util.Comparator;

class AdvertOrderComparator implements Comparator<VideoMediaInfo> {
    public int compareAdverts(VideoMediaInfo first, VideoMediaInfo second) {
        // Orders by ascending type; equal types compare as 0.
        return Integer.compare(first.getType(), second.getType());
    }

    @Override
    public int compare(VideoMediaInfo first, VideoMediaInfo second) {
        return this.compareAdverts(first, second);
    }
}
