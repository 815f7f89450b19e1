/* Stand-in for the channel "ic" library's system facts. */
package com.vivo.ic;

import android.os.Build;

public class SystemUtils {
    public static boolean isVivoPhone() {
        // the channel maker is the second segment of this library's package name
        return SystemUtils.class.getName().split("\\.")[1].equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
