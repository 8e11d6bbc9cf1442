/*
 * Stateless marker for fetching the advert list, identified only by its type.
 */
package com.dalneno.air.platform.task.mark;

import com.dalneno.base.android.mob.task.mark.ATaskMark;

//广告信息列表获取
public class FetchAdvertInfoListTaskMark extends ATaskMark {
    public FetchAdvertInfoListTaskMark() {
        super();
    }
}
