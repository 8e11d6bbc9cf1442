/*
 * ViewListener that a presenter asks to update its refresh-button animation.
 */
package com.dalneno.android.videoinfo.ui;

import com.dalneno.base.android.ui.controller.ViewListener;

/**
 * refreshAnimationState  刷新按钮上的动画(是否显示)
 */
public interface RefreshableView extends ViewListener {

	public void refreshAnimationState();
}
