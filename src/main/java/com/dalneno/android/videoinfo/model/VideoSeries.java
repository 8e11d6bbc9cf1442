/*
 * Wraps a single untyped list, stored and returned by reference, which is null until setItems is
 * called.
 */
package com.dalneno.android.videoinfo.model;

import java.util.List;

public class VideoSeries {
    private List items;

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
