/*
 * Passes debug and warning messages to LogPrinter only while the private volatile debug flag is
 * true; the flag starts false.
 */
package com.vivo.mobilead.identifier2;

import logging.support.LogPrinter;

public class DebugLog {

    private static volatile boolean debug;

    public static void debug(String TAG, String content) {
        if (debug) {
            LogPrinter.debug(TAG, content);
        }
    }

    public static void warn(String TAG, String content) {
        if (debug) {
            LogPrinter.warn(TAG, content);
        }
    }
}
