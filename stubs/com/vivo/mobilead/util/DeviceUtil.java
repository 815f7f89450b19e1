package com.vivo.mobilead.util;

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
}
