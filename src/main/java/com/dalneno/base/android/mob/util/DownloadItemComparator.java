package com.dalneno.base.android.mob.util;

import com.dalneno.base.android.mob.model.BaseItem;

import java.util.Comparator;

/**
 * Orders downloads newest first, by the time their record last changed.
 */
public class DownloadItemComparator implements Comparator<BaseItem> {
    @Override
    public int compare(BaseItem first, BaseItem second) {
        return Long.compare(second.getTimeStamp(), first.getTimeStamp());
    }
}
