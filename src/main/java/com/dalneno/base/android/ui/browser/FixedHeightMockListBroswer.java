/*
 * Base for views built around a FixedHeightMockListView: setListParams gives the list the common
 * background and a vertical orientation, and the header and footer hooks do nothing unless a
 * subclass overrides them.
 */
package com.dalneno.base.android.ui.browser;

import android.widget.LinearLayout;

import com.dalneno.base.android.ui.R;
import com.dalneno.base.android.ui.view.CommonInfoView;
import com.dalneno.base.android.ui.view.FixedHeightMockListView;

/**
 * 类似(listview)的固定高度模拟列表
 */
public abstract class FixedHeightMockListBroswer extends CommonInfoView {

	/**
	 * 设置列表属性
	 * 
	 * @param listView
	 *            FixedHeightMockListView
	 */
	protected void setListParams(FixedHeightMockListView listView) {
		// Vertical orientation stacks the mock list's rows top to bottom, the way a ListView lays
		// out its rows.
		listView.setBackgroundResource(R.drawable.mui__common_view_bg);
		listView.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 设置列表头
	 * 
	 * @param listView
	 */
	protected void setListHeader(FixedHeightMockListView listView) {

	}

	/**
	 * 设置列表尾
	 * 
	 * @param listView
	 */
	protected void setListFooter(FixedHeightMockListView listView) {
	}

	protected FixedHeightMockListBroswer() {
		super(null);
	}

}
