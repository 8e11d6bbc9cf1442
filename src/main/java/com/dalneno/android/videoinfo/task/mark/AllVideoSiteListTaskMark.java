/*
 * Marker subclass of ATaskMark whose only addition is a toString that wraps the inherited text.
 */
package com.dalneno.android.videoinfo.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class AllVideoSiteListTaskMark extends ATaskMark{

	@Override
	public String toString() {
		return "AllVideoSiteListTaskMark [toString()="
				+ super.toString() + "]";
	}
	
}
