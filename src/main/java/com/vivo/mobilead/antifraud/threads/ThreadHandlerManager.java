/*
 * Owns one process-wide set of Handlers keyed by an integer type: five worker HandlerThreads plus
 * the main looper, all created together the first time getInstance runs. Callers post Runnables to
 * a type's queue, and can ask which type the current thread belongs to through a map from thread
 * id to type. release quits the worker loopers and drops the singleton, so a later getInstance
 * builds fresh threads. Posting to a type that has no handler does nothing.
 */
package com.vivo.mobilead.antifraud.threads;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import app.ad.splash.util.decoder.TextDecoder;

public class ThreadHandlerManager {
    private static ThreadHandlerManager instance;
    /**
     * Maps each looper thread's id to its type, so getCurrentThreadType returns 0 for any thread
     * this manager did not create and that is not the main thread.
     */
    private Map<Long, Integer> threadTypes;
    private SparseArray<Handler> handlers;

    private static String emptyText = "";
    private static int typeTwo = 2;
    private static int typeMain = 3;
    private static int typeOne = 1;
    private static int typeFour = 4;
    private static int typeSeven = 7;
    private static int typeSix = 6;

    // types that get their own handler thread
    private static int[] workerTypes = new int[]{typeOne, typeTwo, typeFour, typeSix, typeSeven};

    private ThreadHandlerManager() {
        this.threadTypes = new HashMap();
        this.handlers = new SparseArray();
        Handler handler;
        int[] types = workerTypes;
        int count = types.length;
        int index = 0;
        while (index < count) {
            int type = types[index];
            // Each worker is named by a decoded prefix followed by its type number, for example
            // the prefix plus 4 for type 4.
            StringBuilder handlerThreadName = new StringBuilder(TextDecoder.decode(new byte[]{}, 135));
            String threadName = handlerThreadName.append(type).toString();
            HandlerThread handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            // getLooper waits until the started thread has prepared its looper, so the handler and
            // the thread id read on the next line are valid.
            handler = new Handler(handlerThread.getLooper());
            this.threadTypes.put(handlerThread.getLooper().getThread().getId(), type);
            this.handlers.put(type, handler);
            index++;
        }
        // the main looper is registered under its own type
        handler = new Handler(Looper.getMainLooper());
        this.threadTypes.put(handler.getLooper().getThread().getId(), typeMain);
        this.handlers.put(typeMain, handler);
    }

    private int getTypeOfThread(long threadId) {
        Integer type = this.threadTypes.get(threadId);
        return type == null ? 0 : type.intValue();
    }

    public final int getCurrentThreadType() {
        Integer type = this.threadTypes.get(Thread.currentThread().getId());
        return type == null ? 0 : type.intValue();
    }

    public final Handler getHandler(int type) {
        return this.handlers.get(type);
    }

    public final void post(Runnable runnable, int type) {
        post(runnable, type, false, 0, false);
    }

    /**
     * With front set, the runnable goes ahead of everything queued and delay is ignored; otherwise
     * it runs after delay milliseconds. removeExists first cancels pending posts of the same
     * Runnable object so it is not queued twice.
     */
    public final void post(Runnable runnable, int type, boolean front, long delay, boolean removeExists) {
        Handler handler = getHandler(type);
        if (handler != null) {
            if (removeExists) {
                handler.removeCallbacks(runnable);
            }
            if (front) {
                handler.postAtFrontOfQueue(runnable);
            } else {
                handler.postDelayed(runnable, delay);
            }
        }
    }

    public final void post(Runnable runnable, int type, long delay, boolean removeExists) {
        post(runnable, type, false, delay, removeExists);
    }

    public static ThreadHandlerManager getInstance() {
        // Locking the class object shares the lock used by the synchronized static release, so
        // creation and teardown cannot interleave.
        synchronized (ThreadHandlerManager.class) {
            if (instance == null) {
                instance = new ThreadHandlerManager();
            }
            return instance;
        }
    }

    // quits every worker looper; the main looper is left running
    public static synchronized void release() {
        if (instance != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.threadTypes.entrySet()) {
                // Skips the main thread's entry, so the app's main looper keeps running.
                if (entry.getKey().longValue() != handler.getLooper().getThread().getId()) {
                    Handler h = instance.getHandler(entry.getValue().intValue());
                    h.removeCallbacksAndMessages(null);
                    // quitSafely is only available from API 18; older releases use quit instead.
                    if (Build.VERSION.SDK_INT >= 18) {
                        h.getLooper().quitSafely();
                    } else {
                        h.getLooper().quit();
                    }
                }
            }
            // Clearing both maps and nulling the instance means the next getInstance creates new
            // threads rather than handing out handlers whose loopers have quit.
            instance.threadTypes.clear();
            instance.handlers.clear();
            instance = null;
        }
    }
}
