/*
 * Container that shows one task-backed content view together with the matching loading, empty,
 * error and waiting indicators. setupViews stacks the header, content, empty view, status frame
 * and footer. bindTaskMark attaches an ATaskMark, rebuilding the views when the mark changes, and
 * then either starts loadData or listens for results. Task status changes pass through
 * checkTaskMark into updateState, which posts a message that ends in refreshStatusFrame, while
 * refreshContentState switches between the content, empty and full-area loading views. Retries and
 * reloads both go back through loadData.
 */
package com.dalneno.base.android.ui.browser;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.TaskRegistry;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.R;
import com.dalneno.base.android.ui.view.CommonInfoView;
import com.dalneno.base.android.ui.view.widget.CircleAnimsLoadingView;

/**
 * 基于任务标记的加载列表视图基类
 */
public abstract class LoadableView extends CommonInfoView implements MessageDispatcher {

	/**
	 * When false, requestLoad puts new loads into the waiting state instead of calling loadItems.
	 */
	private boolean autoLoad = true;

	/** 任务标记 */
	public ATaskMark taskMark;

	/** 普通内容状态Frame */
	private StatusFrame statusFrame;

	/** 加载内容 */
	protected View contentView;

	/**
	 * 加载视图
	 */
	protected View loadingView;

	/**
	 * 头部视图
	 */
	protected View headerView;

	/**
	 * 尾部视图
	 */
	protected View footerView;

	/**
	 * 空内容视图
	 */
	private View emptyView;

	public static final String TAG = LoadableView.class.getSimpleName();

	private final int timeoutMs = 200;

	private final int pageSize = 50;

	/** enum states to deal with operation */
	private static enum LoadState {
		/** 初始状态 */
		OVER, WAIT, DOING, ERROR;
	}

	/**
	 * The state to show right now
	 */
	private LoadState state = LoadState.OVER;

	/**
	 * Construct view
	 * 
	 * @param context
	 *            The context of the view
	 */
	public LoadableView(Context context) {
		super(context);
	}

	public LoadableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 根据当前状态刷新状态Frame
	 */
	private void refreshStatusFrame() {
		// Without a status frame, only the content area can reflect the state.
		if (statusFrame == null) {
			refreshContentState();
			return;
		}

		switch (state) {
		case DOING:
			// 任务类型 1 为重新加载
			if (isEmpty() || loadingView != null || taskMark.getTaskType() == 1) {
				// The bottom loading band is skipped when the list is empty (the full-area loading
				// view covers that case), when that loading view exists, or during a reload, where
				// existing rows stay visible.
				refreshContentState();
				statusFrame.hideRetry();
			} else {
				statusFrame.showLoading();
			}
			break;
		case ERROR:
			statusFrame.showError();
			break;
		case WAIT:
			statusFrame.showWaiting();
			break;
		case OVER:
			// When finished, the content, empty or loading area is settled first and then the
			// frame is hidden.
			refreshContentState();
			statusFrame.hideFrame();
			break;
		default:
			throw new IllegalArgumentException("unknow status lastNoteState: " + state);
		}
	}

	/**
	 * 重置数据内容，默认显示数据内容视图，不显示空视图及加载视图
	 */
	private void resetViews() {
		if (loadingView != null) {
			// The full-area loading view is discarded and recreated when needed by
			// showLoadingView.
			removeView(loadingView);
			loadingView = null;
		}
		if (emptyView != null) {
			// The empty view is only detached; the field keeps it so refreshContentState can add
			// it back.
			removeView(emptyView);
		}
		if (contentView != null) {
			if (contentView.getVisibility() != View.VISIBLE) {
				contentView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 更新状态
	 * 
	 * @param aTaskMark
	 *            ATaskMark
	 */
	private void updateState(ATaskMark aTaskMark) {
		if (aTaskMark == null) {
			state = LoadState.OVER;
		} else {
			// 任务状态：0 结束，1 加载中，2 失败，3 等待
			switch (aTaskMark.getTaskStatus()) {
			case 0:
				state = LoadState.OVER;
				break;

			case 2:
				state = LoadState.ERROR;
				break;

			case 1:
				state = LoadState.DOING;
				break;

			case 3:
				state = LoadState.WAIT;
				break;
			default:
				throw new IllegalArgumentException("unknow status taskMark: " + aTaskMark);
			}
		}
		// The status frame is not refreshed here directly: handleChainMessage handles this message
		// id by calling refreshStatusFrame.
		sendEmptyMessage(R.id.mui__mm_update_load_state_id);
	}

	/**
	 * 加载或重新加载数据
	 * 
	 * @param tasktype
	 *            任务类型
	 */
	protected abstract void loadData(int tasktype);

	/**
	 * 设置显示数据内容视图，初始化各个组件视图
	 * 
	 * @param applicationContext
	 */
	protected void setupViews(Context applicationContext) {
		// Rebuilds from scratch, and the order of the addView calls sets the top-to-bottom order:
		// header, content, empty view, status frame, footer.
		removeAllViews();
		loadingView = null;
		headerView = createHeaderView(applicationContext);
		if (headerView != null) {
			addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		contentView = createContentView();
		contentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The fixed fallback id is assigned only when the subclass has not set one.
		if (contentView.getId() == View.NO_ID) {
			contentView.setId(R.id.mui__loadable_contentview_id);
		}
		// Height 0 with weight 1 makes the content, and the empty view that shares this params
		// object, take all the space left after the header, status frame and footer.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		params.weight = 1.0f;

		addView(contentView, params);

		emptyView = createEmptyView();
		if (emptyView != null) {
			addView(emptyView, params);
		}

		statusFrame = createStatusFrame(applicationContext);
		if (statusFrame != null) {
			addView(statusFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		footerView = createFooterView(applicationContext);
		if (footerView != null) {
			addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// Finishes with the content area matching the current mark, which may detach the empty
		// view that was just added.
		refreshContentState();
	}

	/**
	 * 创建空内容视图
	 * 
	 * @return View
	 */
	protected View createEmptyView() {
		View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.mui__empty_view, null);
		// Tapping the empty image retries the load.
		emptyView.findViewById(R.id.empty_view_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryLoad();
			}
		});
		return emptyView;
	}

	/**
	 * 显示内容列表
	 * 
	 * @param task
	 * @param autoLoad
	 *            当mark为空或者没有数据（destroy时会清空）的时候是否自动加载数据
	 * @param load
	 *            重新进入页面的时候是否加载数据
	 * @param force
	 *            是否强制重新加载数据
	 */
	public void bindTaskMark(ATaskMark task, boolean autoLoad, boolean load, boolean force) {
		// Views are rebuilt when none exist yet, when the mark is null, or when a different mark
		// is bound; binding the same mark again keeps them.
		if (contentView == null || task == null || taskMark != task) {
			taskMark = task;
			setupViews(getContext());
		} else {
			taskMark = task;
		}
		this.autoLoad = autoLoad;
		// State starts at OVER, and then either the load path or checkTaskMark sets it from the
		// mark.
		state = LoadState.OVER;
		// Example: load=true, force=false, rows already present and status 0 means no load starts,
		// so the view only registers for results and syncs its state.
		if (load && taskMark != null && (force || isEmpty() || taskMark.getTaskStatus() == 3)) {
			loadData(0);
		} else {
			if (taskMark != null) {
				TaskRegistry.register(this, taskMark);
			}
			checkTaskMark(taskMark);
		}
		refreshView();
	}

	/**
	 * 刷新视图
	 */
	public void refreshView() {
		refreshContentState();
	}

	/**
	 * 创建内容主视图
	 * 
	 * @return View
	 */
	protected abstract View createContentView();

	/**
	 * 创建头部视图
	 * 
	 * @param context
	 *            Context
	 * @return if not exist,return null; else return header view
	 */
	protected View createHeaderView(Context context) {
		return null;
	}

	/**
	 * 显示内容项，供外部调用
	 * 
	 * @param aTaskMark
	 *            任务标记
	 */
	public void showTaskMark(ATaskMark aTaskMark) {
		bindTaskMark(aTaskMark, true, true, false);
	}

	/**
	 * 判定是否为空数据
	 * 
	 * @return boolean
	 */
	public abstract boolean isEmpty();

	/**
	 * 获取状态帧
	 * 
	 * @return
	 */
	protected StatusFrame createStatusFrame(Context ct) {
		// Starts hidden; refreshStatusFrame shows it only for loading more rows, for errors and
		// for waiting.
		StatusFrame statusFrame = new StatusFrame(ct);
		statusFrame.setBackgroundColor(getResources().getColor(R.color.mui__app_list_bg));
		statusFrame.setFocusable(false);
		statusFrame.hideFrame();
		return statusFrame;
	}

	/**
	 * 创建加载中视图
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	protected View createLoadingView(Context context) {
		return new CircleAnimsLoadingView(getContext());
	}

	protected View createLoadingIndicator() {
		// Small centred spinner used inside the status frame, with 10 raw pixels of padding above
		// and below.
		LinearLayout linearLayout = new LinearLayout(imContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setPadding(0, 10, 0, 10);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView imgIndicator = new ImageView(getContext());
		imgIndicator.setBackgroundResource(R.drawable.mui__loading_view_little_circle);
		imgIndicator.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.mui_circle_loading_view_anim);
		anim.setInterpolator(new LinearInterpolator());
		// The rotation starts at creation, even while StatusFrame keeps the indicator invisible.
		imgIndicator.startAnimation(anim);

		linearLayout.addView(imgIndicator);
		return linearLayout;
	}

	/**
	 * 创建等待/重试按钮，外部可以重载此函数
	 * 
	 * @return
	 */
	protected Button createWaitButton() {
		Button retryButton = new Button(getContext());
		retryButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		retryButton.setMinHeight(getResources().getDimensionPixelSize(R.dimen.mui__wait_band_height));
		// StatusFrame.onClick reacts only to this id, so an override must keep it or taps are
		// ignored.
		retryButton.setId(R.id.mui_load_wait_button_id);
		retryButton.setTextColor(getResources().getColor(R.color.mui__load_note_fail));
		retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mui__wait_note_font_size));
		retryButton.setGravity(Gravity.CENTER);
		retryButton.setBackgroundColor(getResources().getColor(R.color.mui__circle_loading_background_color));
		return retryButton;
	}

	// 这个函数保证正确显示内容
	protected void refreshContentState() {
		// emptyView status
		if (taskMark != null && isEmpty()) {
			// An empty list shows the empty view only after the mark reports that loading has
			// ended; until then the full-area loading view covers it.
			if (taskMark.isLoadEnd()) {
				// 去除loadingview
				if (loadingView != null) {
					removeView(loadingView);
					loadingView = null;
				}
				// show emptyview
				if (emptyView != null) {
					// Added back just before the content view, and only if resetViews had detached
					// it, so it is never added as a duplicate child.
					if (indexOfChild(emptyView) == -1) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
						params.weight = 1.0f;
						int index = indexOfChild(contentView);
						addView(emptyView, index, params);
					}
					contentView.setVisibility(View.GONE);

					emptyView.setVisibility(View.VISIBLE);
				} else {
					// show contentview
					resetViews();
				}
			} else {
				// show loadingview
				showLoadingView();
			}
		} else {
			// show contentview
			resetViews();
		}
	}

	/**
	 * 显示加载视图
	 */
	private void showLoadingView() {
		// Created once and inserted just before the content view with the same weight-1 layout;
		// later calls only change visibility.
		if (loadingView == null) {
			loadingView = createLoadingView(getContext());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			params.weight = 1.0f;
			int index = indexOfChild(contentView);
			addView(loadingView, index, params);
		}
		contentView.setVisibility(View.GONE);
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 创建尾部视图
	 * 
	 * @param context
	 * @return
	 */
	protected View createFooterView(Context context) {
		return null;
	}

	/**
	 * 状态提示页面
	 * 
	 */
	protected class StatusFrame extends FrameLayout implements View.OnClickListener {
		/**
		 * Hides the outer loadingView: this is the small indicator from createLoadingIndicator,
		 * not the full-area loading view.
		 */
		protected View loadingView;

		protected Button retryButton;

		public StatusFrame(Context context) {
			super(context);
			initChildren(context);
		}

		private void initChildren(Context context) {
			setFocusable(false);

			// Both children start invisible and the frame itself starts hidden until one of the
			// show methods is called.
			loadingView = createLoadingIndicator();
			loadingView.setId(R.id.mui_load_view_id);
			loadingView.setFocusable(false);
			loadingView.setVisibility(View.INVISIBLE);

			retryButton = createWaitButton();
			retryButton.setFocusable(false);
			retryButton.setVisibility(View.INVISIBLE);
			retryButton.setOnClickListener(this);

			addChildViews(context, loadingView, retryButton);
			hideFrame();
		}

		/**
		 * Can be overridden to arrange the two children differently; the button is passed in as a
		 * TextView.
		 */
		protected void addChildViews(Context context, View loadingView, TextView retryButton) {
			addView(loadingView);
			addView(retryButton);

		}

		public void showLoading() {
			setVisibility(VISIBLE);
			retryButton.setVisibility(GONE);

			loadingView.setVisibility(VISIBLE);
		}

		/**
		 * Leaves the frame and the indicator as they are.
		 */
		public void hideRetry() {
			retryButton.setVisibility(GONE);

		}

		public void showError() {
			setVisibility(VISIBLE);
			retryButton.setVisibility(VISIBLE);
			retryButton.setText(R.string.mui__load_error_retry);

			loadingView.setVisibility(GONE);
		}

		public void showWaiting() {
			setVisibility(VISIBLE);
			retryButton.setVisibility(VISIBLE);
			retryButton.setText(R.string.mui__load_wait);

			loadingView.setVisibility(GONE);
		}

		public void hideFrame() {
			setVisibility(GONE);
		}

		@Override
		public void onClick(View view) {
			// Acts only while the task has failed (2) or is waiting (3), and hides the frame
			// before retrying.
			if (view.getId() == R.id.mui_load_wait_button_id && isRetryable()) {
				hideFrame();
				retryLoad();
			}
		}
	}

	/**
	 * 重新加载数据，如果之前加载失败则重新加载，取消等待，如果还在下载中则显示正在下载
	 */
	protected void retryLoad() {
		if (taskMark != null) {
			// For type 0 the status is set to 3 first because requestLoad will not start a task in
			// status 2. Type 1 goes through startReload, and other types are ignored.
			if (taskMark.getTaskType() == 0) {
				taskMark.setTaskStatus(3);
				loadData(0);
			} else if (taskMark.getTaskType() == 1) {
				startReload();
			}
		}
	}

	/**
	 * 检查数据加载标志
	 * 
	 * @param aTaskMark
	 */
	protected void checkTaskMark(ATaskMark aTaskMark) {
		// Accepts null, the bound mark or one of its sub-marks; any other mark throws.
		if (aTaskMark != null && aTaskMark != taskMark && !aTaskMark.isSubTaskMarkOf(taskMark)) {
			throw new IllegalArgumentException("aTaskMark 不被接受：" + aTaskMark);
		}
		updateState(aTaskMark);
	}

	/**
	 * 判断当前页面是否可以重试
	 * 
	 * @return if true can retry , else can`t retry
	 */
	protected boolean isRetryable() {
		return taskMark != null && (taskMark.getTaskStatus() == 2 || taskMark.getTaskStatus() == 3);
	}

	@Override
	public void flushView(int what) {
		refreshView();
		// Header and footer views that are CommonInfoViews are flushed as well.
		if (headerView instanceof CommonInfoView) {
			((CommonInfoView) headerView).flushView(-9999);
		}
		if (footerView instanceof CommonInfoView) {
			((CommonInfoView) footerView).flushView(-9999);
		}
	}

	/**
	 * 获取View标记
	 */
	public int getAnalyticViewMark() {
		return 0;
	}

	/**
	 * 获取task标记
	 * 
	 * @return
	 */
	public ATaskMark getTaskMark() {
		return taskMark;
	}

	/**
	 * 重新加载数据，和loaddata的区别是防止数据accesscode 发生改变的问题
	 * 
	 * @return false if not start reload! true if start reload !
	 */
	public boolean startReload() {
		// Refused while the task is loading (status 1). Otherwise the mark is reinitialised and
		// loadData(1) runs, and its reload type gets past requestLoad's load-ended check.
		if (taskMark != null && taskMark.getTaskStatus() != 1) {
			taskMark.reinitTaskMark();
			loadData(1);
			return true;
		}
		return false;
	}

	@Override
	public void handleChainMessage(Message message) {
		if (message.what == R.id.mui__mm_update_load_state_id) {
			refreshStatusFrame();
		} else if (message.what == R.id.mui__delay_flush_view) {
			refreshView();
		}
	}

	/**
	 * 是否自动加载数据
	 * 
	 * @return
	 */
	public boolean isAutoLoad() {
		return autoLoad;
	}

	@Override
	public void receiveResult(ATaskMark aTaskMark, ActionException aActionException, Object anObject) {
		// Only results for the bound mark or its sub-marks are handled; the content is refreshed
		// first and then the load state is recomputed.
		boolean loadFinish = aTaskMark == taskMark || aTaskMark.isSubTaskMarkOf(taskMark);

		if (loadFinish) {
			refreshView();
			checkTaskMark(aTaskMark);

		}
	}

	/**
	 * 设置是否自动加载数据，如果true则会进入页面或者刷新页面的时候自动加载数据 设置为false则会进入页面会显示等待栏，需要触发后才能自行加载
	 * 
	 * @param autoLoad
	 */
	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}
}
