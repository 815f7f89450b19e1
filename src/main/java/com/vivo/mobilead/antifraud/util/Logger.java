/*
 * Writes to the Android log only when a static enabled flag is set and the message priority is at
 * least a static minimum level. The flag starts false, and both fields are changed only through
 * the private setters. Each of d, i, w, e and v checks the flag and level, then passes
 * formatMessage's output to the matching android.util.Log method. formatMessage expands the
 * arguments with String.format and adds the current thread id.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class Logger {
    /**
     * Compared against android.util.Log priorities; 5 equals Log.WARN, so once logging is enabled
     * only w and e pass by default, while d, i and v stay silent.
     */
    private static int level = 5;
    private static boolean enabled = false;
    /**
     * Computed at class load by passing the decoder's result through StringCodec.decodeString, so
     * that result must be valid even-length hex or class initialization fails.
     */
    public static String defaultTag = StringCodec.decodeString(StringDecoder3.INSTANCE(new byte[]{}, 160));

    private static String formatMessage(String format, Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                // Replaces each String[] argument in the caller's own args array with its joined
                // form, so %s prints the elements rather than an array reference.
                args[i] = joinStrings((String[]) args[i]);
            }
        }
        // Throws IllegalFormatException when the format and arguments do not match, after the args
        // array has already been changed.
        String message = String.format(format, args);
        return new StringBuilder(StringDecoder3.INSTANCE(new byte[]{}, 233)).append(Thread.currentThread().getId()).append(StringDecoder3.INSTANCE(new byte[]{}, 178)).append(message).toString();
    }

    private static String joinStrings(String[] array) {
        if (array.length == 0) {
            // An empty array gets its own fixed result instead of the usual prefix and closing
            // strings.
            return StringDecoder3.INSTANCE(new byte[]{}, 124);
        }
        StringBuilder sb = new StringBuilder(StringDecoder3.INSTANCE(new byte[]{-120}, 211));
        int iMax = array.length - 1;
        int i = 0;
        // Every element except the last is followed by a separator, and the last gets a closing
        // string instead; {"a","b"} gives prefix, a, separator, b, closing.
        for (; i < iMax; i++) {
            sb.append(array[i]);
            sb.append(StringDecoder.timer(new byte[]{}, 42));
        }
        return sb.append(array[iMax]).append(StringDecoder.timer(new byte[]{}, 147)).toString();
    }

    private static void setLevel(int level) {
        Logger.level = level;
    }

    public static void d(String tag, String format, Object... args) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, formatMessage(format, args));
        }
    }

    public static void printTrace(Throwable throwable) {
        if (enabled) {
            // Skips the level check; only the enabled flag matters here.
            throwable.printStackTrace();
        }
    }

    private static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void w(String tag, String format, Object... args) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, formatMessage(format, args));
        }
    }


    public static void e(String tag, String format, Object... args) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, formatMessage(format, args));
        }
    }

    private static void v(String tag, String format, Object... args) {
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, formatMessage(format, args));
        }
    }

    // Logs regardless of the enabled flag
    private static void logErrorForced(String tag, String format, Object... args) {
        if (level <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }


}
