/*
 * Debug-level logging; a null message is logged as "null".
 */
package com.dalneno.base.android.mob;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
