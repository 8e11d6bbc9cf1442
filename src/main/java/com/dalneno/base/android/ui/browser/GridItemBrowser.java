/*
 * Grid version of LoadableList that builds a GridViewWithHeaderAndFooter as the adapter view,
 * styles it, and then lets subclasses adjust it through setupGridView. Clicks and long clicks are
 * limited to real data positions before they reach onItemSelected or onItemLongSelected, and
 * isItemClickable can block either one.
 */
package com.dalneno.base.android.ui.browser;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalneno.base.android.ui.R;
import com.dalneno.base.android.ui.view.widget.GridViewWithHeaderAndFooter;

public abstract class GridItemBrowser extends LoadableList {
	/** 列表项点击 */
	@Override
	protected void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions are used directly as adapter indices, so -1 (no position) and any position at
		// or past the data count are ignored.
		if (position != -1 && position < getDataItemCount()) {
			final Object item = getMAdapter().getItem(position);
			if (isItemClickable(item)) {
				onItemSelected(view, item);
			}
		}
	}

	@Override
	protected AdapterView createAdapterView() {
		GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(getContext());
		// Defaults are applied before the subclass hook runs, so setupGridView can override them.
		setListViewParameter(gridView);
		setupGridView(gridView);
		return gridView;
	}

	/**
	 * 表格空间初始化
	 * 
	 * @param gridView
	 *            GridView
	 */
	protected void setupGridView(GridView gridView) {

	}

	/**
	 * 列表项长按
	 * 
	 * @param parent
	 *            AdapterView<?>
	 * @param view
	 *            View
	 * @param position
	 *            int
	 * @param id
	 *            long
	 */
	@Override
	protected void onItemLongClick(AdapterView parent, View view, int position, long id) {

		if (position != -1 && position < getDataItemCount()) {
			final Object item = getMAdapter().getItem(position);
			if (isItemClickable(item)) {
				onItemLongSelected(view, item);
			}
		}

	}

	/**
	 * 设置列表参数
	 * 
	 * @param gridView
	 */
	protected void setListViewParameter(GridView gridView) {
		gridView.setVerticalFadingEdgeEnabled(true);
		gridView.setCacheColorHint(0);
		gridView.setSelector(new ColorDrawable(getResources().getColor(R.color.mui__transparency)));
	}

	protected GridItemBrowser() {
		super(null);
	}

}
