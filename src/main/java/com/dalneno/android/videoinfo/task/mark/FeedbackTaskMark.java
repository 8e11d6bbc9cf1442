/*
 * Marker subclass of ATaskMark with an empty constructor and nothing else.
 */
package com.dalneno.android.videoinfo.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class FeedbackTaskMark extends ATaskMark{


	public FeedbackTaskMark() {
		
	}
	
}
