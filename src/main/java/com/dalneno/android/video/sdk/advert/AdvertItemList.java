/*
 * Holds the adverts of one list, which are replaced as a whole by setItems and read by index below
 * getCount.
 */
package com.dalneno.android.video.sdk.advert;

import com.dalneno.air.platform.plugin.AirDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The adverts of a list; only AirDownloadInfo objects may be stored here.
 */
public class AdvertItemList {
    private List<AirDownloadInfo> items = new ArrayList<AirDownloadInfo>();

    public int getCount() {
        return items.size();
    }

    public AirDownloadInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * Clears first, so the list ends with exactly the new elements; a null argument throws after
     * the clear, leaving the list empty.
     */
    public void setItems(List list) {
        items.clear();
        items.addAll(list);
    }

    public void clear() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
