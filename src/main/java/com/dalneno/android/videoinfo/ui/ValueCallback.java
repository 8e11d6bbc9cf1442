package com.dalneno.android.videoinfo.ui;

/**
 * Callback through which a progress bar sets its view's visibility, its text and the text's
 * visibility.
 */
public interface ValueCallback {
	
	public void setBarVisibility(int visibility);
	
	public void setProgressText(String text);
	
	public void setTextVisibility(int visibility);
	
}
