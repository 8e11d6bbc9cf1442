/*
 * Base presenter for toolbar views. It keeps the listener as a ToolbarView and picks which bar to
 * show from the configured channel; task results are ignored here.
 */
package com.dalneno.android.videoinfo.ui;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.controller.TaskView;
import com.dalneno.base.android.ui.controller.ViewListener;

public class ToolbarPresenter extends TaskView {

	private ToolbarView view;

	public ToolbarPresenter(AMApplication application,
			ViewListener viewListener) {
		super(application, viewListener);
		view = (ToolbarView) viewListener;
	}

	@Override
	public void receiveResult(ATaskMark task, ActionException e, Object result) {

	}

	/**
	 * 根据渠道显示GPBar或者ProBar
	 */
	public void showBar() {
		// 'GP' shows the GP bar and 'multi_channel' shows the pro bar; a null or any other channel
		// shows neither.
		String channel = application.getConfig().getChannel();
		if ("GP".equals(channel)) {
			if (view != null) {
				view.showGPBar();
			}

		} else if ("multi_channel".equals(channel)) {
			if (view != null) {
				view.showProBar();
			}
		}
	}
}
