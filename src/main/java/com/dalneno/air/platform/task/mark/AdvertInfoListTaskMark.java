/*
 * Marker type for advert list queries, with no state beyond its base class.
 */
package com.dalneno.air.platform.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

//广告列表查询任务标记
public class AdvertInfoListTaskMark extends ATaskMark {
    public AdvertInfoListTaskMark() {
        super();
    }
}
