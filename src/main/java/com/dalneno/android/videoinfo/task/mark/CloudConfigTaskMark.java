/*
 * Marker subclass of ATaskMark that only adds a toString wrapping the inherited text.
 */
package com.dalneno.android.videoinfo.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class CloudConfigTaskMark extends ATaskMark{

	@Override
	public String toString() {
		return "CloudConfigTaskMark{" +
				super.toString() +
				'}';
	}
}
