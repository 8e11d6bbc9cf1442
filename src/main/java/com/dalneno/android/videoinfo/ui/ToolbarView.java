/*
 * Callbacks a toolbar presenter uses to choose a bar and to pass a Message up to the parent view.
 */
package com.dalneno.android.videoinfo.ui;

import android.os.Message;

import com.dalneno.base.android.ui.controller.ViewListener;

/**
 * 根据不同的渠道显示GPBar或者ProBar
 */
public interface ToolbarView extends ViewListener {

	public void showGPBar();
	
	public void showProBar();
	
	public void notifyMsgToParent(Message msg);
}
