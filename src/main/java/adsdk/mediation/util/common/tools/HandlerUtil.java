package adsdk.mediation.util.common.tools;

import sdk.ads.core.common.util.ThreadHelper;

/**
 * Runs work later on the main thread (the agents' retry).
 */
public final class HandlerUtil {
    private HandlerUtil() {
    }

    public static void postDelayed(Runnable runnable, int delayMillis) {
        ThreadHelper.postDelayed(runnable, delayMillis);
    }
}
