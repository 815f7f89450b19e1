package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread (now or later) or in the background pool. */
public class ThreadUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        ThreadPools.cachedExecutor.execute(runnable);
    }
}
