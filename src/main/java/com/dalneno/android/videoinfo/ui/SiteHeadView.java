/*
 * Toolbar view whose presenter can also ask it to refresh its animation state.
 */
package com.dalneno.android.videoinfo.ui;

public interface SiteHeadView extends ToolbarView {
	
	public void refreshAnimationState();
}
