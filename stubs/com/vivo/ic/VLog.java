package com.vivo.ic;

import android.util.Log;

/** Stand-in for the channel "ic" library's logger: hands on to android.util.Log. */
public final class VLog {
    private VLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
