/*
 * Runs tasks on one lazily started background thread through post, and on the main thread through
 * dispatch; each runs its tasks in the order they were posted.
 */
package com.vivo.unionsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Runs work off the main thread (post) and results on it (dispatch). */
public final class AccountCallbackDispatcher {
    private static Handler worker;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AccountCallbackDispatcher() {
    }

    /**
     * Synchronized so that two first callers cannot start two worker threads.
     */
    public static synchronized void post(Runnable task) {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("union-sdk-worker");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        worker.post(task);
    }

    public static void dispatch(Runnable task) {
        MAIN.post(task);
    }
}
