package com.dalneno.base.android.mob.image;

import com.dalneno.base.android.mob.site.SiteIconInfo;

/**
 * Binds the picture at a URL to an item's icons, as its "media_icon" at "level1", where the
 * screens and the download records look for it.
 */
public class ImageLoader {
    public static void bindUrl(SiteIconInfo icons, String url) {
        icons.putIcon("media_icon", "level1", url);
    }
}
