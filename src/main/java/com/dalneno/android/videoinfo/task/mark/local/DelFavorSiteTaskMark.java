/*
 * Marker subclass of ATaskMark with an empty constructor and nothing else.
 */
package com.dalneno.android.videoinfo.task.mark.local;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class DelFavorSiteTaskMark extends ATaskMark {
	
	
	public DelFavorSiteTaskMark() {
		
	}
	
}
