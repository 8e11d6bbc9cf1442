package com.dalneno.android.videoinfo.ui;

/**
 * A toolbar view that also shows a red hint and whether the current site is collected.
 */
public interface FavoriteSiteView extends ToolbarView {
	/**
	 * 是否显示红点
	 * 
	 * @param show
	 */
	public void showRedHintFlag(boolean show);

	/**
	 * 是否可以收藏
	 * 
	 * @param siteAlready
	 *            已经收藏
	 */
	public void siteCanCollect(boolean siteAlready);
}
