/*
 * Marker subclass of ATaskMark with no fields or behaviour of its own.
 */
package com.dalneno.android.videoinfo.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class BannerFlowTaskMark extends ATaskMark{

}
