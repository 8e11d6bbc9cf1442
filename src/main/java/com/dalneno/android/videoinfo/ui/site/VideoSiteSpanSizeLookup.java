/*
 * Gives header and footer positions of the adapter a full grid row and every other position a
 * single span.
 */
package com.dalneno.android.videoinfo.ui.site;

import android.support.v7.widget.GridLayoutManager;

import com.dalneno.android.videoinfo.ui.adapter.RecycleHeaderAndFooterAdapter;

class VideoSiteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	private RecycleHeaderAndFooterAdapter adapter;
	private int spanCount;

	public VideoSiteSpanSizeLookup(int spanCount, RecycleHeaderAndFooterAdapter adapter) {
		this.adapter = adapter;
		this.spanCount = spanCount;
	}

	@Override
	public int getSpanSize(int position) {
		// With spanCount 3, a header or footer position returns 3 and fills the row, while an
		// ordinary item returns 1.
		return (adapter.isHeaderPosition(position) || adapter
				.isFooterPosition(position)) ? spanCount : 1;
	}
}
