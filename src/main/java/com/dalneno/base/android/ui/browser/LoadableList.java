/*
 * List view whose contents are loaded through an ATaskMark. createContentView builds the
 * subclass's adapter view, attaches the click listener and the optional long-click listener, and
 * installs the subclass adapter. loadData and requestLoad decide whether to start loadItems, mark
 * the task as waiting, or just listen to a task already running, and then sync the load state.
 * getMAdapter unwraps header and footer wrappers so that item counts and lookups use the data
 * adapter.
 */
package com.dalneno.base.android.ui.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.WrapperListAdapter;

import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskRegistry;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

/**
 * 基于任务标记的列表浏览视图
 */
public abstract class LoadableList extends LoadableView implements MessageDispatcher {

	/**
	 * Read only in createContentView, so it must be set through the constructor before the views
	 * are built.
	 */
	private boolean longClickEnabled;

	protected AdapterView adapterView;

	protected BaseAdapter adapter;

	public static final String TAG2 = LoadableList.class.getSimpleName();

	/**
	 * 装载或重新装载列表数据
	 * 
	 * @param tasktype
	 *            任务类型，0 为加载
	 */
	@Override
	protected void loadData(int tasktype) {
		// Type 0 always rechecks the task state afterwards; other types recheck it only when the
		// task is not in status 1.
		if (tasktype == 0) {
			requestLoad(true, tasktype);
		} else {
			requestLoad(false, tasktype);
		}

	}

	/**
	 * 执行加载任务
	 * 
	 * @param aTaskMark
	 *            ATaskMark
	 */
	protected abstract void loadItems(ATaskMark aTaskMark);

	/**
	 * 请求列表数据
	 * 
	 * @param isLoad
	 *            boolean
	 * @param tasktype
	 *            任务类型
	 */
	protected void requestLoad(boolean isLoad, int tasktype) {
		// 任务状态：1 加载中，2 失败，3 等待；任务类型 1 为重新加载
		if ((!taskMark.isLoadEnd() || tasktype == 1)
				&& taskMark.getTaskStatus() != 1
				&& taskMark.getTaskStatus() != 2) {
			// A load starts only when more data remains or this is a reload, and only when the
			// task is neither loading nor failed. A failed task must first be reset to status 3,
			// as retryLoad does. The dependent task is given the same type.
			taskMark.setTaskType(tasktype);
			if (taskMark.getDependTask() != null) {
				taskMark.getDependTask().setTaskType(tasktype);

			}
			if (isAutoLoad()) {
				loadItems(taskMark);
			} else {
				// Without auto load the task is left in the waiting state, which the status frame
				// shows as a tap-to-load button.
				taskMark.setTaskStatus(3);
			}
		} else if (taskMark.getTaskStatus() == 1) {
			// A load is already running, so this view is registered with TaskRegistry for that
			// task instead of starting another.
			TaskRegistry.register(this, taskMark);
		}

		// Example: tasktype 0 on a failed task starts nothing but still runs checkTaskMark, so the
		// state becomes ERROR and the retry button is shown.
		if (isLoad || taskMark.getTaskStatus() != 1) {
			checkTaskMark(taskMark);
		}
	}

	@Override
	public boolean isEmpty() {
		// Also true before any adapter exists, because getDataItemCount then returns 0.
		return getDataItemCount() == 0;
	}

	public LoadableList(Context context) {
		super(context);
	}

	public LoadableList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 列表视图构造函数
	 * 
	 * @param context
	 *            Context
	 * @param longClick
	 *            设置控件是否可以长按
	 */

	public LoadableList(Context context, boolean longClick) {
		super(context);
		this.longClickEnabled = longClick;
	}

	/**
	 * 返回构造列表的适配器对象
	 * 
	 * @return BaseAdapter
	 */
	protected abstract BaseAdapter createListAdapter();

	/** 列表项点击 */
	protected void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position < getDataItemCount()) {
			final Object item = getMAdapter().getItem(position);
			if (isItemClickable(item)) {
				onItemSelected(view, item);
			}
		}
	}

	/**
	 * 列表项选择
	 * 
	 * @param item
	 *            Object
	 */
	protected void onItemSelected(View view, Object item) {

	}

	/**
	 * 列表项是否允许被点击
	 * 
	 * @param item
	 *            Object
	 * @return boolean
	 */
	protected boolean isItemClickable(Object item) {
		return true;
	}

	/**
	 * 创建列表视图
	 * 
	 * @return AdapterView
	 */
	protected abstract AdapterView createAdapterView();

	@Override
	protected View createContentView() {
		adapterView = createAdapterView();
		// FOCUS_BEFORE_DESCENDANTS lets the adapter view take focus before any focusable child
		// inside its rows.
		adapterView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				LoadableList.this.onItemClick(parent, view, position, id);
			}
		});

		if (longClickEnabled) {
			adapterView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
					LoadableList.this.onItemLongClick(parent, view, position, id);
					// Returning true consumes the long press, so no click follows it.
					return true;
				}
			});
		}

		adapter = createListAdapter();

		// Expandable lists need the ExpandableListAdapter overload. createListAdapter must therefore
		// return a BaseAdapter that also implements that interface, or the cast throws
		// ClassCastException.
		if (adapterView instanceof ExpandableListView) {
			((ExpandableListView) adapterView).setAdapter((ExpandableListAdapter) adapter);
		} else {
			adapterView.setAdapter(adapter);
		}

		return adapterView;
	}

	@Override
	public void refreshView() {
		super.refreshView();
		BaseAdapter adapter = getMAdapter();
		if (adapter != null) {
			// Runs after the content state refresh so the adapter view redraws from the current
			// data.
			adapter.notifyDataSetChanged();
		}
	}

	public AdapterView getAdapterView() {
		return adapterView;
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
	protected void onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (position < getDataItemCount()) {
			final Object item = getMAdapter().getItem(position);
			if (isItemClickable(item)) {
				onItemLongSelected(view, item);
			}
		}
	}

	protected void onItemLongSelected(View view, Object item) {

	}

	protected BaseAdapter getMAdapter() {
		BaseAdapter adapter = null;
		if (adapterView != null) {
			Adapter listAdapter = adapterView.getAdapter();
			// ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are
			// added. Unwrapping returns the subclass adapter so counts leave out those extra rows,
			// and the wrapped adapter is then cast to BaseAdapter.
			if (listAdapter instanceof HeaderViewListAdapter) {
				adapter = ((BaseAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter());
			} else if (listAdapter instanceof WrapperListAdapter) {
				adapter = ((BaseAdapter) ((WrapperListAdapter) listAdapter).getWrappedAdapter());
			} else {
				adapter = (BaseAdapter) listAdapter;
			}
		}
		return adapter;
	}

	public int getDataItemCount() {
		final BaseAdapter adapter = getMAdapter();
		return adapter != null ? adapter.getCount() : 0;
	}

}
