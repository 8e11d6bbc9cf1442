/*
 * Helpers for detaching a view from its parent and for putting one view in another's place within
 * the same parent.
 */
package com.dalneno.android.videoinfo.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewUtil {

	
	
	
	
	
	public static boolean removeFromParent(final View view){

		if (view == null)
			return false;

		boolean isSuccess = true;

		ViewParent p = view.getParent();

		// Returns false for a null view or a view without a parent; a parent that exists is
		// assumed to be a ViewGroup.
		if (p == null){

			isSuccess = false;

		}else{

			ViewGroup parent = (ViewGroup)p;

			parent.removeView(view);

		}

		return isSuccess;
	}
	
	
	
	
	
	/**替换子视图
	 * @param oldView   [原子视图]
	 * @param newView   [即将填充新视图]
	 * @return          [替换成功返回true,替换失败返回false]
	 */
	public static boolean replaceView(View oldView, View newView){
	    // Returns false without touching the layout when both are the same view or when oldView is
	    // detached.
	    if(oldView.equals(newView)){
	        return false;
	    }
        ViewParent v = oldView.getParent();
        if(v == null){
            return false;
        }
        ViewGroup parent = (ViewGroup)v;
        ViewGroup.LayoutParams lps = oldView.getLayoutParams();
        
        int index = parent.indexOfChild(oldView);
        parent.removeView(oldView);
        // Reusing oldView's index and layout params puts the new view exactly where the old one
        // was. newView must not already have a parent, or addView throws.
        parent.addView(newView, index, lps);
        return true;
    }

}
