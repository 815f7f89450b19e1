/*
 * Wraps android.util.Log behind static methods whose many short and long aliases all forward to
 * the same few core calls. Only debug output is gated, by the debugEnabled switch. Every message
 * goes through String.valueOf, so a null message is logged as the text null.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** The SDK's log: one facade under the names its files call. */
public final class Logger {
    public enum Mode {
        CLIENT, SDK
    }

    /**
     * Public and mutable: turning it off silences only the debug variants, while info, warn and
     * error always reach Log.
     */
    public static boolean debugEnabled = true;
    private static Mode mode = Mode.SDK;

    private Logger() {
    }

    public static void setMode(Mode newMode) {
        mode = newMode;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * The one-letter aliases map to the same levels as the long names, so d(tag, msg) behaves
     * exactly like debug(tag, msg).
     */
    public static void d(String tag, String msg) { debug(tag, msg); }
    public static void i(String tag, String msg) { info(tag, msg); }
    public static void w(String tag, String msg) { warn(tag, msg); }
    public static void w(String tag, String msg, Throwable tr) { warn(tag, msg, tr); }
    public static void debug(String tag, String msg, Throwable tr) { if (debugEnabled) { Log.d(tag, String.valueOf(msg), tr); } }
    public static void d(String tag, String msg, Throwable tr) { debug(tag, msg, tr); }
    public static void e(String tag, String msg) { error(tag, msg); }
    public static void e(String tag, String msg, Throwable tr) { error(tag, msg, tr); }
    public static void log(String tag, String msg) { debug(tag, msg); }
    /**
     * Unlike the two-argument log, which writes at debug level, this overload with a Throwable
     * writes at error level.
     */
    public static void log(String tag, String msg, Throwable tr) { error(tag, msg, tr); }
    public static void print(String tag, String msg) { info(tag, msg); }
    public static void logInfo(String tag, String msg) { info(tag, msg); }
    public static void logDebug(String tag, String msg) { debug(tag, msg); }
    public static void logError(String tag, String msg) { error(tag, msg); }
}
