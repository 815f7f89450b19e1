package com.vivo.mobilead.util;

import android.content.Context;

/** Stand-in for the ad SDK's screen density helpers. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
