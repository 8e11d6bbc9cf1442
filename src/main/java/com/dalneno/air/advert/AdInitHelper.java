/*
 * Calls AdSystemValue.init until one call completes; a static flag then makes every later initOnce
 * call do nothing.
 */
package com.dalneno.air.advert;

import android.content.Context;

import com.dalneno.ad.common.AdSystemValue;

public class AdInitHelper {

    private static boolean initialized = false;

    public static void initOnce(Context ctx, String advertKey) {
        if (!initialized) {
            AdSystemValue.init(ctx, advertKey);
            initialized = true;
        }
    }
}
