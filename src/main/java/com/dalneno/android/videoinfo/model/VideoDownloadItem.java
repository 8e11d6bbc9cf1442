/*
 * A BaseItem pairing a web page URL with a MediaWrapper. The wrapper starts as a fresh instance,
 * so getMediaWrapper returns non-null until setMediaWrapper is given null.
 */
package com.dalneno.android.videoinfo.model;

import com.dalneno.base.android.mob.model.MediaWrapper;

public class VideoDownloadItem extends com.dalneno.base.android.mob.model.BaseItem implements com.dalneno.base.android.mob.model.MediaWrapperHolder, Cloneable {
	private MediaWrapper mediaWrapper = new MediaWrapper();
	private String webUrl;

	@Override
	public MediaWrapper getMediaWrapper() {
		return mediaWrapper;
	}

	public void setMediaWrapper(MediaWrapper mediaWrapper) {
		this.mediaWrapper = mediaWrapper;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	@Override
	public String toString() {
		// Only the wrapper and the web URL are printed; the inherited BaseItem fields are left
		// out.
		return "VideoDownloadItem{" +
				"mediaWraper=" + mediaWrapper +
				", webUrl='" + webUrl + '\'' +
				'}';
	}
}
