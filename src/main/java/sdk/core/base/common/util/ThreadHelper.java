package sdk.core.base.common.util;

import sdk.core.base.common.MainThread;

/** Runs work on the main thread after a delay. */
public final class ThreadHelper {
    private ThreadHelper() {
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MainThread.getHandler().postDelayed(task, delayMs);
    }
}
