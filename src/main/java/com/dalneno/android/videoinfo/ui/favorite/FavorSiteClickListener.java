/*
 * Forwards each debounced click to addFavorSite on the fragment given at construction, and also
 * keeps the view binder passed alongside it.
 */
package com.dalneno.android.videoinfo.ui.favorite;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 添加收藏按钮监听器
 */
class FavorSiteClickListener extends DebouncingOnClickListener {
	final MyFavoriteFragment$$ViewBinder binder;
	final MyFavoriteFragment fragment;

	FavorSiteClickListener(MyFavoriteFragment$$ViewBinder binder,
			MyFavoriteFragment fragment) {
		this.binder = binder;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.addFavorSite();
	}
}
