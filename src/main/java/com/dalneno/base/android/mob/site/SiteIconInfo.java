package com.dalneno.base.android.mob.site;

import java.util.HashMap;
import java.util.Map;

/**
 * The icons of a site or video, by icon id (such as "media_icon") and level (size or variant).
 */
public class SiteIconInfo {
    private final Map<String, SiteIcon> icons = new HashMap<String, SiteIcon>();

    /**
     * A set with no icons yet.
     */
    public static SiteIconInfo create() {
        return new SiteIconInfo();
    }

    public synchronized void putIcon(String iconId, String level, String url) {
        icons.put(iconId + "/" + level, new SiteIcon(url));
    }

    /**
     * The icon of that id at that level; null when there is none.
     */
    public synchronized SiteIcon getImage(String iconId, String level) {
        return icons.get(iconId + "/" + level);
    }

    /**
     * The icon of that id at the first of the levels that has one; null when none has.
     */
    public synchronized SiteIcon findSiteIcon(String iconId, String[] levels) {
        for (String level : levels) {
            SiteIcon icon = icons.get(iconId + "/" + level);
            if (icon != null) {
                return icon;
            }
        }
        return null;
    }
}
