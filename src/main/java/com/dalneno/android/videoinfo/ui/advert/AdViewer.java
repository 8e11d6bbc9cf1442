/*
 * View side of the stacked banner ads, which the presenter refreshes and then fills with an ad
 * view.
 */
package com.dalneno.android.videoinfo.ui.advert;

import android.view.View;

import com.dalneno.base.android.ui.controller.ViewListener;

public interface AdViewer extends ViewListener{
	public void refresh();
	public void showAdView(View view);
}
