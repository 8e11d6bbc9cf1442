/*
 * Groups a list under one LocalVideoItem header. Both fields start as null, and the list is stored
 * by reference, so later changes the caller makes to it show here.
 */
package com.dalneno.android.videoinfo.model;

import java.util.List;

public class VideoSection {
    private LocalVideoItem header;
    private List items;

    public LocalVideoItem getHeader() {
        return header;
    }

    public void setHeader(LocalVideoItem header) {
        this.header = header;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
