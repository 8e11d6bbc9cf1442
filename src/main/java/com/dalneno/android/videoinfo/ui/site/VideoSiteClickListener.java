/*
 * Calls showAddFavorDialog on the held VideoSiteFragment for every click on the attached view,
 * with no debouncing.
 */
package com.dalneno.android.videoinfo.ui.site;

import android.view.View;

class VideoSiteClickListener implements View.OnClickListener {
	final VideoSiteFragment siteFragment;

	VideoSiteClickListener(VideoSiteFragment siteFragment) {
		this.siteFragment = siteFragment;
	}

	@Override
	public void onClick(View view) {
		siteFragment.showAddFavorDialog();
	}
}
