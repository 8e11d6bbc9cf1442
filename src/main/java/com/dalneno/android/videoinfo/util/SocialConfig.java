package com.dalneno.android.videoinfo.util;

import android.support.v4.app.FragmentManager;

/**
 * The app's page on the social network, and the launch screen's fragment manager that the
 * navigator opens pages in.
 */
public class SocialConfig {
    public static FragmentManager fragmentManager;

    /**
     * The same page as the fb://page link SettingActivity opens in the Facebook app.
     */
    public static String pageUrl = "https://www.facebook.com/000000000000000";
}
