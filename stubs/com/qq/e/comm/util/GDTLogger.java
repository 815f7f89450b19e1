package com.qq.e.comm.util;

import android.util.Log;

/** Stand-in for the com.qq.e SDK's logger: warnings go to logcat. */
public class GDTLogger {
    private static final String TAG = "gdt_ad_mob";

    public static void w(String message, Throwable throwable) {
        Log.w(TAG, String.valueOf(message), throwable);
    }
}
