package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/** Stand-in for the ad SDK's view geometry helpers. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getViewSize(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
