package app.ad.splash.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread (the app's files call it under several names). */
public final class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
