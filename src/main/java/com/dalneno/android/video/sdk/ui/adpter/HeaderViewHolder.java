/*
 * Holds the empty FrameLayout that RecycleHeaderAdapter creates for a header row. The adapter adds
 * the actual header view into container when it binds the row.
 */
package com.dalneno.android.video.sdk.ui.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    final RecycleHeaderAdapter adapter;
	ViewGroup container;

	public HeaderViewHolder(RecycleHeaderAdapter adapter, ViewGroup itemView) {
		super(itemView);
        this.adapter = adapter;
        container = itemView;
	}
}
