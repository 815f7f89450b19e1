package com.vivo.unionsdk;

/** The SDK's own pages are not the game's: the assistant does not follow them. */
public final class ActivityFilter {
    private ActivityFilter() {
    }

    public static boolean shouldTrack(String className) {
        return className != null && !className.startsWith("com.vivo.unionsdk.") && !className.startsWith("com.vivo.sdkplugin.");
    }
}
