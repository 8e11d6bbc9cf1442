/*
 * Swaps one view for another inside the same parent. The old view's index and layout params are
 * kept, so the new view takes exactly its slot.
 */
package com.dalneno.android.video.sdk.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 视图替换工具类
 */
public class ViewReplacer {
	
	/**
	 * 替换视图
	 * 
	 * @param oldView
	 *            旧视图
	 * @param newView
	 *            新视图
	 * @return 是否成功
	 */
	public static boolean replaceView(View oldView, View newView) {
		// Returns false without changing anything when both are the same view or the old view is
		// detached. Callers then keep their current reference.
		if (oldView.equals(newView)) {
			return false;
		}
		ViewParent viewParent = oldView.getParent();
		if (viewParent != null) {
			ViewGroup parent = (ViewGroup) viewParent;
			ViewGroup.LayoutParams params = oldView.getLayoutParams();
			int index = parent.indexOfChild(oldView);
			parent.removeView(oldView);
			parent.addView(newView, index, params);
			return true;
		}
		return false;
	}
}
