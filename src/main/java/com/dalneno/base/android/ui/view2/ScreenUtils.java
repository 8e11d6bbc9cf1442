/*
 * Static helpers for display size in pixels and dp-to-pixel conversion, read from a Context's
 * window manager and resources.
 */
package com.dalneno.base.android.ui.view2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth (Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * results to nearest: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
     */
    public static int dp2px (Context context, float DPValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (DPValue * scale + 0.5f);
    }

    public static int getScreenHeight (Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

}
