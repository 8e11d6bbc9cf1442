package com.dalneno.base.android.mob.site;

/**
 * One icon picture of a site or video.
 */
public class SiteIcon {
    private final String iconUrl;

    public SiteIcon(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
