package com.qq.e.comm.plugin.env;

import android.os.Build;

/** Stand-in for the com.qq.e plug-in's environment info: read once at init from the OS build. */
public class EnvironmentInfo {
    private static volatile String description;

    public static void init() {
        description = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT;
    }

    public static String getDescription() {
        return description;
    }
}
