/*
 * Reads the current display metrics from the context's resources for screen width, height and the
 * dp conversion.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels, and pixels to dp. */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int pxToDp(Context context, int px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Divides by density and rounds, e.g. 300 px at density 3.0 gives 100 dp.
        return Math.round(px / metrics.density);
    }
}
