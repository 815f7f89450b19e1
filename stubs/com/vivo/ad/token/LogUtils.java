package com.vivo.ad.token;

import android.util.Log;

/** Stand-in for the ad token's logger: hands on to android.util.Log while {@link #enabled} is set. */
public final class LogUtils {
    public static boolean enabled;

    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.d(tag, msg, t);
        }
    }
}
