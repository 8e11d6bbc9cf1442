package com.dalneno.base.android.mob.site;

import java.util.HashMap;
import java.util.Map;

/**
 * The icons of a site or video, by icon id (such as "media_icon") and level (size or variant).
 */
public class SiteIconInfo {
    private final Map<String, SiteIcon> icons = new HashMap<String, SiteIcon>();

    public synchronized void putIcon(String iconId, String level, String url) {
        icons.put(iconId + "/" + level, new SiteIcon(url));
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
