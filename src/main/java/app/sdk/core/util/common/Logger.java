/*
 * Static wrappers over android.util.Log: d and log write at debug level, i and info at info, and
 * warn at warning.
 */
package app.sdk.core.util.common;

import android.util.Log;

/** Log lines of the analytics, tracking and real-name code (android.util.Log). */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
