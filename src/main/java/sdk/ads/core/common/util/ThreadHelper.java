/*
 * Posts runnables after a delay to one shared Handler on the main looper, so they run on the UI
 * thread whatever thread posts them.
 */
package sdk.ads.core.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread.
 */
public final class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
