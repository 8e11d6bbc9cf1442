/*
 * Expandable-list version of LoadableList: setListViewParameter styles an ExpandableListView, and
 * attach and detach events are passed on to an optional ScrollHelper.
 */
package com.dalneno.base.android.ui.browser;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.dalneno.base.android.ui.R;
import com.dalneno.base.android.ui.view.widget.ScrollHelper;

/**
 * 组列表浏览视图
 */
public abstract class GroupItemBrowser extends LoadableList implements AbsListView.OnScrollListener {

	private ScrollHelper scrollHelper;

	/** 设置列表参数 */
	protected void setListViewParameter(ExpandableListView listView) {
		listView.setBackgroundResource(R.drawable.mui__common_view_bg);
		// A null indicator removes the default expand and collapse arrow, and the same divider
		// drawable is used for both group rows and child rows.
		listView.setGroupIndicator(null);
		Drawable div = getResources().getDrawable(R.drawable.mui__list_divider_bg);
		listView.setDivider(div);
		listView.setChildDivider(div);
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(getResources().getColor(R.color.mui__transparency)));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// scrollHelper may be null, so both callbacks check it before passing the event on.
		if (scrollHelper != null) {
			scrollHelper.onAttached();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollHelper != null) {
			scrollHelper.onDetached();
		}
	}

	protected GroupItemBrowser() {
		super(null);
	}

}
