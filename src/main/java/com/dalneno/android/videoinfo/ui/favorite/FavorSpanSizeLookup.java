/*
 * Span rule for a grid whose header and footer rows stretch across all spanCount columns while
 * every other item takes one column; with spanCount 3, a header gets 3 and a site cell gets 1.
 */
package com.dalneno.android.videoinfo.ui.favorite;

import android.support.v7.widget.GridLayoutManager;

import com.dalneno.android.videoinfo.ui.adapter.RecycleHeaderAndFooterAdapter;

/**
 * 收藏页的特殊布局处理， 头部、尾部占满1行，其余显示1个item
 */
class FavorSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	private RecycleHeaderAndFooterAdapter adapter;
	private int spanCount;

	public FavorSpanSizeLookup(int spanCount, RecycleHeaderAndFooterAdapter adapter) {
		this.adapter = adapter;
		this.spanCount = spanCount;
	}

	@Override
	public int getSpanSize(int position) {
		return adapter.isHeaderPosition(position)
				|| adapter.isFooterPosition(position) ? spanCount : 1;
	}
}
