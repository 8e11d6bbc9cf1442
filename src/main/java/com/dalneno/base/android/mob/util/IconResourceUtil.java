package com.dalneno.base.android.mob.util;

import android.content.Context;

import com.dalneno.base.android.mob.site.SiteIcon;
import com.dalneno.base.android.mob.site.SiteIconInfo;

/**
 * Finds where an item's icon is.
 */
public class IconResourceUtil {
    /**
     * The icon of that id at the first of the levels of the string-array resource that has one;
     * null when none has.
     */
    public static String getIconPath(Context context, SiteIconInfo icons, String iconId, int levelsRes) {
        return getValue(icons, iconId, context.getResources().getStringArray(levelsRes));
    }

    public static String getValue(SiteIconInfo icons, String iconId, String[] levels) {
        SiteIcon icon = icons.findSiteIcon(iconId, levels);
        return icon != null ? icon.getIconUrl() : null;
    }
}
