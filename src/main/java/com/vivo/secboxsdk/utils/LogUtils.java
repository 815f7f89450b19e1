/*
 * Wraps android.util.Log at error and info level. It prefixes every tag with a fixed string and
 * returns Log's result unchanged.
 */
package com.vivo.secboxsdk.utils;

import app.ad.splash.util.decoder.StringDecoder;

public final class LogUtils {

    private static String addTag(String tag) {
        // String.valueOf turns a null tag into "null", so concat never receives null.
        String temp = String.valueOf(tag);
        return StringDecoder.timer(new byte[0],235).concat(temp);
    }

    public static int logError(String tag, String msg) {
        return android.util.Log.e(addTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return android.util.Log.i(addTag(tag), msg);
    }

    public static int logErrorWithCause(String tag, String msg, Throwable ex) {
        return android.util.Log.e(addTag(tag), msg, ex);
    }
    
}
