/*
 * Runs work on one shared background HandlerThread, which is started along with its Handler when
 * the class loads. Callers either post a Runnable tagged with a message id, which first drops any
 * pending message with that id, or post with a delay after setting the thread's Java priority. In
 * the second case the Runnable runs inline when the caller is already on that thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

public class BackgroundDispatcher {
    private static HandlerThread workerThread = new PriorityHandlerThread(
            u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 238));
    private static Handler workerHandler;

    static {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * The id only has to be unique among callers of this method, because removeMessages(msgId)
     * discards every still-queued message with that what, so only the newest Runnable for an id
     * runs.
     */
    public static void postReplacing(int msgId, Runnable r) {
        workerHandler.removeMessages(msgId);
        Message message = Message.obtain(workerHandler, r);
        message.what = msgId;
        message.sendToTarget();
    }

    public static void runWithDefaultPriority(Runnable runnable) {
        runWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postAtPriority(Runnable runnable, int priority) {
        runWithPriority(runnable, 0, priority);
    }

    public static void runWithPriority(Runnable runnable, long delay, int priority) {
        // The priority is set on every call, including when the Runnable then runs inline.
        workerThread.setPriority(priority);
        // already on the worker thread: run directly
        if (workerThread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            workerHandler.postDelayed(runnable, delay);
        }
    }

    public static void cancel(Runnable runnable) {
        workerHandler.removeCallbacks(runnable);
    }

    public interface Callback {
        void onResult(Object result);
    }
}
