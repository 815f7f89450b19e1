/* Stand-in for the channel ad SDK's internal screen helper: in landscape the template width is the shorter side. */
package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int adjustWidth(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(width, Math.min(metrics.widthPixels, metrics.heightPixels));
    }
}
