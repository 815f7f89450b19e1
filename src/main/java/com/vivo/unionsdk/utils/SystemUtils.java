/*
 * Supplies version strings for reports: the app's version through AppUtils, and the Android
 * release name from Build.VERSION.RELEASE.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

/** App and system versions for reports. */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static String getAppVersion(Context context) {
        return AppUtils.getAppVersion(context);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
