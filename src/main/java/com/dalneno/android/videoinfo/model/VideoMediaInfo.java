/*
 * A serializable BaseMediaInfo holding a URL, name, type, jump parameters and a MediaWrapper. The
 * timestamp also serves as a set-or-not marker: zero means unset, which is what hasNoTimestamp
 * reports.
 */
package com.dalneno.android.videoinfo.model;

import com.dalneno.android.jumpsdk.bean.JumpInfo;
import com.dalneno.base.android.mob.model.MediaWrapper;

import java.io.Serializable;

public class VideoMediaInfo extends com.dalneno.base.android.mob.model.BaseMediaInfo implements com.dalneno.base.android.mob.model.MediaWrapperHolder, Serializable {
	private String url;
	private MediaWrapper mediaWrapper = new MediaWrapper();
	private String name;
	private int type;
	private long timestamp = 0;

	/**
	 * * 具体跳转参数
	 */
	private JumpInfo jumpInfo;

	@Override
	public MediaWrapper getMediaWrapper() {
		return mediaWrapper;
	}

	/**
	 * Returns the same field as getMediaWrapper, so both see a wrapper that setMediaWrapper has
	 * replaced.
	 */
	public MediaWrapper getWrapper() {
		return mediaWrapper;
	}

	/**
	 * @return true 表示尚未设置标识
	 */
	public boolean hasNoTimestamp() {
		// Setting the timestamp back to 0 returns the object to the unset state; for example,
		// setTimestamp(0) followed by hasNoTimestamp() gives true.
		return timestamp == 0;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getType() {
		return type;
	}

	public JumpInfo getJumpInfo() {
		return jumpInfo;
	}

	// region: setter method



	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setMediaWrapper(MediaWrapper mediaWrapper) {
		this.mediaWrapper = mediaWrapper;
	}

	public void setJumpInfo(JumpInfo jumpInfo) {
		this.jumpInfo = jumpInfo;
	}

	// endregion
}
