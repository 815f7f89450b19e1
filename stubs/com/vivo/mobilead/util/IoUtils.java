package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Stand-in for the ad SDK's stream helpers. (The first commit's cache2.IoUtils holds the one-argument form, but
 * its class cannot initialise here: the charset names of its static fields are hidden strings.)
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
