package com.dalneno.android.videoinfo.util;

import android.support.v4.app.FragmentManager;

/**
 * The app's page on the social network, and the launch screen's fragment manager that the
 * navigator opens pages in.
 */
public class SocialConfig {
    public static FragmentManager fragmentManager;

    public static String pageUrl;
}
