/*
 * Task-aware presenter for a RefreshableView that ignores task results and only relays chain
 * messages to the view.
 */
package com.dalneno.android.videoinfo.ui;

import android.os.Message;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.controller.TaskView;

public class VideoSiteHeadPresenter extends TaskView {

	private RefreshableView refreshView;
	private static final String TAG = VideoSiteHeadPresenter.class.getSimpleName();

	public VideoSiteHeadPresenter(AMApplication application,
			RefreshableView viewListener) {
		super(application, viewListener);
		refreshView = viewListener;
	}

	@Override
	public void receiveResult(ATaskMark task, ActionException e, Object result) {

	}

	public void dispatchMessage(Message msg){
		// Only codes 4204 and 4223 refresh the animation state; every other code is ignored.
		switch (msg.what) {
		case 4204:
		case 4223:
			refreshView.refreshAnimationState();
			break;
			
		default:
			break;
		}
	}
}
