package com.vivo.mobilead.util;

import android.view.View;

/** Stand-in for the ad SDK's view id helper. */
public final class ViewIdUtil {
    private ViewIdUtil() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
