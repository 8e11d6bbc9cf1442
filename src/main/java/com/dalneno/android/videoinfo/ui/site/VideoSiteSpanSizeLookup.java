package com.dalneno.android.videoinfo.ui.site;

import android.support.v7.widget.GridLayoutManager;

import com.dalneno.android.videoinfo.ui.adapter.RecycleHeaderAndFooterAdapter;

/**
 * Header and footer rows fill the whole grid row, while every other item takes one cell.
 */
class VideoSiteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	final VideoSiteFragment siteFragment;
	private RecycleHeaderAndFooterAdapter adapter;
	private int spanCount;

	public VideoSiteSpanSizeLookup(VideoSiteFragment siteFragment,
			int spanCount, RecycleHeaderAndFooterAdapter adapter) {
		this.siteFragment = siteFragment;
		this.adapter = adapter;
		this.spanCount = spanCount;
	}

	@Override
	public int getSpanSize(int position) {
		// For example, with spanCount 3 a header or footer returns 3 and a normal item returns 1.
		return (adapter.isHeaderPosition(position) || adapter
				.isFooterPosition(position)) ? spanCount : 1;
	}
}
