/*
 * Marker subclass of ATaskMark that only adds a toString wrapping the inherited text.
 */
package com.dalneno.android.videoinfo.task.mark.local;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class InitFavorSiteTaskMark extends ATaskMark {


	@Override
	public String toString() {
		return "InitFavorSiteTaskMark [toString()="
				+ super.toString() + "]";
	}
}
