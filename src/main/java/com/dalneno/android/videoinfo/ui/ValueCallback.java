package com.dalneno.android.videoinfo.ui;

/**
 * Callback through which a caller sets an index, a title and a count.
 */
public interface ValueCallback {
	
	public void setIndex(int index);
	
	public void setTitle(String title);
	
	public void setCount(int count);
	
}
