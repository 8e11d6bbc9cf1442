/*
 * Holds the FrameLayout that RecycleHeaderAndFooterAdapter fills with a header or footer view.
 */
package com.dalneno.android.videoinfo.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
    ViewGroup container;

    public HeaderFooterViewHolder(ViewGroup group) {
        super(group);
        container = group;
    }
}
