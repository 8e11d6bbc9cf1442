/*
 * A BaseItem that records a position, a duration and a finished flag as plain fields with no
 * checks. Position may exceed duration, and finished is set independently of both.
 */
package com.dalneno.android.videoinfo.model;

public class MediaProgress extends com.dalneno.base.android.mob.model.BaseItem implements Cloneable {
	private long position;
	private long duration;
	private boolean finished;

	public long getPosition() {
		return position;
	}

	public long getDuration() {
		return duration;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}
