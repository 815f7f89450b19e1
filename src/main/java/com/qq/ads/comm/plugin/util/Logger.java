/*
 * Every method ends in android.util.Log: debug and format variants go to Log.d, error variants to
 * Log.e, and the aliases only forward to log or e with the same arguments. A null or empty tag
 * falls back to the default tag, and formatting never throws.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import java.util.Arrays;

/**
 * The plug-in's log: messages, optionally with a tag and format arguments, go to logcat; errors with their
 * throwable. The plug-in calls the same forms under several names.
 */
public class Logger {
    private static final String TAG = "gdt_plugin";

    /**
     * With no arguments the text is logged as is, so a plain message with a percent sign is left
     * alone; a bad pattern or mismatched arguments fall back to the pattern followed by the
     * argument list.
     */
    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(String.valueOf(fmt), args);
        } catch (RuntimeException e) {
            return fmt + " " + Arrays.toString(args);
        }
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? TAG : tag;
    }

    public static void log(String message) {
        // String.valueOf logs a null message as the text null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void log(String tag, String fmt, Object... args) {
        Log.d(tag(tag), format(fmt, args));
    }

    public static void debug(String message) {
        log(message);
    }

    public static void debug(String fmt, Object... args) {
        log(fmt, args);
    }

    public static void debug(String tag, String fmt, Object... args) {
        log(tag, fmt, args);
    }

    /**
     * The array is passed straight through as the varargs of log.
     */
    public static void logFormat(String fmt, Object[] args) {
        log(fmt, args);
    }

    public static void logFormat(String tag, String fmt, Object[] args) {
        log(tag, fmt, args);
    }

    public static void logFormatted(String fmt, Object[] args) {
        log(fmt, args);
    }

    public static void logMessage(String message) {
        log(message);
    }

    /**
     * Message and detail are joined by a space; a null in either shows as null.
     */
    public static void logTagged(String tag, String message, String detail) {
        Log.d(tag(tag), message + " " + detail);
    }

    /** A short description of an object for the log. */
    public static String describe(Object obj) {
        // e.g. an Integer 5 gives "Integer: 5".
        return obj == null ? "null" : obj.getClass().getSimpleName() + ": " + obj;
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void error(String message, Throwable throwable) {
        e(message, throwable);
    }

    public static void error(String tag, String message) {
        Log.e(tag(tag), String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag(tag), String.valueOf(message), throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void logException(String message, Throwable throwable) {
        e(message, throwable);
    }

    public static void logThrowable(String message, Throwable throwable) {
        e(message, throwable);
    }
}
