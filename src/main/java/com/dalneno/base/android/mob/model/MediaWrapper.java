package com.dalneno.base.android.mob.model;

import com.dalneno.base.android.mob.site.SiteIconInfo;

/**
 * What an item shows of itself besides its data: its icons.
 */
public class MediaWrapper {
    private final SiteIconInfo images = new SiteIconInfo();

    public SiteIconInfo getImages() {
        return images;
    }
}
