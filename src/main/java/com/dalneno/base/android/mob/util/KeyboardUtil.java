package com.dalneno.base.android.mob.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The device's keyboard and screen density, and hiding the soft keyboard.
 */
public class KeyboardUtil {
    /**
     * "qwerty" or "12key" for a device with a hardware keyboard, null for none.
     */
    public static String getKeyboard() {
        switch (Resources.getSystem().getConfiguration().keyboard) {
            case Configuration.KEYBOARD_QWERTY:
                return "qwerty";
            case Configuration.KEYBOARD_12KEY:
                return "12key";
            default:
                return null;
        }
    }

    public static int getDensity(DisplayMetrics metrics) {
        return metrics.densityDpi;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
