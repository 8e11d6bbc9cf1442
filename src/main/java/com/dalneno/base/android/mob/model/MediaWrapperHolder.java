package com.dalneno.base.android.mob.model;

import com.dalneno.base.android.mob.site.SiteIconInfo;

/**
 * An item that carries a media wrapper; its icons are the wrapper's.
 */
public interface MediaWrapperHolder {
    MediaWrapper getMediaWrapper();

    default SiteIconInfo getImages() {
        return getMediaWrapper().getImages();
    }
}
