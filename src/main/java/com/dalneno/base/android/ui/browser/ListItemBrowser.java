/*
 * ListView version of LoadableList. createAdapterView builds either a plain scrolling ListView or
 * a FixedHeightListView that measures tall enough to show every row, depending on fixHeight. It
 * then applies the shared styling, calls two subclass hooks, and stores the result in listView.
 * The click handlers convert ListView positions, which include header views, back into adapter
 * indices.
 */
package com.dalneno.base.android.ui.browser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalneno.base.android.ui.R;

/**
 * 列表浏览视图
 */
public abstract class ListItemBrowser extends LoadableList {
	/** 布局参数 */
	final AbsListView.LayoutParams getDefaultLayoutParams() {
		return new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 列表项点击 */
	@Override
	protected void onItemClick(AdapterView parent, View view, int position, long id) {
		final int headerViewsCount = ((ListView) parent).getHeaderViewsCount();

		// Example: with 2 headers and 5 data items, positions 2 to 6 map to items 0 to 4, while
		// positions 0 and 1 (headers) and positions 7 and above are ignored.
		if (position >= headerViewsCount && position < getMAdapter().getCount() + headerViewsCount) {
			final Object item = getMAdapter().getItem(position - headerViewsCount);
			if (isItemClickable(item)) {
				onItemSelected(view, item);
			}
		}
	}

	/** 是否使用固定高度的列表 */
	private boolean fixHeight;

	/**
	 * Set by createAdapterView and null until the content view has been built.
	 */
	protected ListView listView;

	/**
	 * 列表空间初始化
	 * 
	 * @param listView
	 *            ListView
	 */
	protected void setupListView(ListView listView) {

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
		final int headerViewsCount = ((ListView) parent).getHeaderViewsCount();

		if (position >= headerViewsCount && position < getMAdapter().getCount() + headerViewsCount) {
			final Object item = getMAdapter().getItem(position - headerViewsCount);
			if (isItemClickable(item)) {
				onItemLongSelected(view, item);
			}
		}
	}

	/**
	 * 列表控件长按项初始化
	 * 
	 * @param listView
	 */
	protected void setupLongClickListView(final ListView listView) {

	}

	/** 按全部内容展开高度的列表 */
	protected class FixedHeightListView extends ListView {

		public FixedHeightListView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// 以最大可用高度测量，使所有子项都被展开
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			// expandSpec is AT_MOST with Integer.MAX_VALUE >> 2 (1073741823), the largest size a
			// MeasureSpec can hold because its top two bits store the mode, so the list measures
			// to its full content height.
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

	@Override
	protected AdapterView createAdapterView() {
		ListView listView;
		// fixHeight is read only here, so it must be set through the constructor or setFixHeight
		// before the content view is created; a later change takes effect only when the views are
		// rebuilt.
		if (fixHeight) {
			listView = new FixedHeightListView(getContext());
			setListViewParameter(listView);
		} else {
			listView = new ListView(getContext());
			listView.setVerticalFadingEdgeEnabled(true);
			setListViewParameter(listView);
		}
		// The hooks run after the default styling so subclasses can override it, and the
		// long-click hook runs whether or not long clicks are enabled.
		setupListView(listView);
		setupLongClickListView(listView);
		this.listView = listView;
		return listView;
	}

	protected void setListViewParameter(ListView listView) {
		listView.setBackgroundResource(R.drawable.mui__common_view_bg);
		listView.setDivider(getResources().getDrawable(R.drawable.mui__list_divider_bg));
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(getResources().getColor(R.color.mui__transparency)));
	}

	public ListItemBrowser(Context context) {
		super(context);
	}

	public ListItemBrowser(Context context, boolean enable_longclick) {
		super(context, enable_longclick);
	}

	public int getFirstVisiblePosition() {
		if (listView != null) {
			return listView.getFirstVisiblePosition();
		}
		// Returns 0 until createAdapterView has run.
		return 0;
	}

	public ListItemBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListItemBrowser(Context context, boolean enable_longclick, boolean fixHeight) {
		super(context, enable_longclick);
		this.fixHeight = fixHeight;
	}

	/**
	 * 设置是否使用固定高度的列表
	 * 
	 * @param fixHeight
	 *            boolean
	 */
	public void setFixHeight(boolean fixHeight) {
		this.fixHeight = fixHeight;
	}

}
