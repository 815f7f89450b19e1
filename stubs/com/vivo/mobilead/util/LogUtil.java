/* Stand-in for the channel ad SDK's internal logger: writes to android.util.Log. */
package com.vivo.mobilead.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) { Log.d(String.valueOf(tag), String.valueOf(msg)); }
    public static void d(String tag, String msg, Throwable t) { Log.d(String.valueOf(tag), String.valueOf(msg), t); }
    public static void debug(String tag, String msg) { d(tag, msg); }
    public static void info(String tag, String msg) { Log.i(String.valueOf(tag), String.valueOf(msg)); }
    public static void log(String tag, String msg) { Log.i(String.valueOf(tag), String.valueOf(msg)); }
    public static void warn(String tag, String msg) { Log.w(String.valueOf(tag), String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(String.valueOf(tag), String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(String.valueOf(tag), String.valueOf(msg), t); }
    public static void error(String tag, String msg) { e(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { e(tag, msg, t); }
}
