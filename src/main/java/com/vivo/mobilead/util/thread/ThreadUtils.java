/*
 * Central thread dispatch: a main-thread Handler, a Handler on one background HandlerThread, and
 * fixed pools of two IO and four worker threads, each built on first use of its holder class. The
 * static methods route a Runnable to one of these, or run it directly when the caller is already
 * on the right side of the main thread.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 线程工具类，提供统一的线程调度方法
 */
public class ThreadUtils {

    /**
     * 主线程Handler持有者，使用静态内部类实现单例
     */
    public static class MainHandlerHolder {
        /**
         * Bound to the main Looper, so posted tasks run on the UI thread whichever thread posts
         * them.
         */
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return HANDLER;
        }
    }

    /**
     * 后台线程Handler持有者，使用静态内部类实现单例
     */
    public static class BackgroundHandlerHolder {
        private static final HandlerThread HANDLER_THREAD = new HandlerThread(StringDecoder3.decode(new byte[]{}, 83));
        private static Handler handler;

        static {
            // getLooper waits for the looper of a started thread but returns null for an unstarted
            // one, so the thread is started before the Handler is built.
            HANDLER_THREAD.start();
            handler = new Handler(HANDLER_THREAD.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    /**
     * IO线程池持有者，使用静态内部类实现单例
     */
    public static class IoExecutorHolder {
        /**
         * With an unbounded deque the pool never grows past two threads; further tasks wait in the
         * queue in submission order.
         */
        private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, // 核心线程数
                                                                                  2, // 最大线程数
                15L, // 空闲线程存活时间
                TimeUnit.SECONDS, // 时间单位
                new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory(StringDecoder.decode(new byte[]{}, 172)));

        public static ThreadPoolExecutor getExecutor() {
            return EXECUTOR;
        }
    }

    /**
     * Worker线程池持有者，使用静态内部类实现单例
     */
    public static class WorkerExecutorHolder {
        /**
         * Same layout with four threads; extra worker tasks queue without limit once all four are
         * busy.
         */
        private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(4, // 核心线程数
                                                                                  4, // 最大线程数
                15L, // 空闲线程存活时间
                TimeUnit.SECONDS, // 时间单位
                new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory(StringDecoder.decode(new byte[]{}, 122)));

        public static ThreadPoolExecutor getExecutor() {
            return EXECUTOR;
        }
    }

    /**
     * 在UI线程中执行任务，如果在UI线程中执行，同步运行，否则post到主线程handler
     */
    public static void runOnMain(Runnable runnable) {
        // myLooper() is null on threads without a Looper, so those callers also take the post
        // branch.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 运行在主线程则同步运行
            runnable.run();
        } else {
            // 在其它线程，则通过UI线程handler运行
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

    /**
     * 在UI线程中延迟执行任务。
     *
     * @param runnable    需要执行的任务
     * @param delayMillis 延迟的时间
     */
    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread, so the task never runs within this call.
        MainHandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 在后台线程中延迟执行任务。
     *
     * @param runnable    需要执行的任务
     * @param delayMillis 延迟的时间
     */
    public static void postToBackgroundDelayed(Runnable runnable, long delayMillis) {
        // 清除之前的所有任务
        BackgroundHandlerHolder.getHandler().removeCallbacksAndMessages(null);
        // The clear above also drops tasks posted by other callers on this shared handler, so two
        // calls in a row leave only the second task pending.
        BackgroundHandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 取消主线程中的延迟任务
     *
     * @param runnable 需要取消的任务
     */
    public static void cancelOnMain(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance; a run already in progress is
        // not stopped.
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    /**
     * 取消主线程handler的任务
     */
    public static void cancelOnMainHandler(Runnable runnable) {
        // Same effect as cancelOnMain.
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    /**
     * 在IO线程池中运行任务
     */
    public static void runOnIo(Runnable runnable) {
        // Returns at once; the task runs on an IO thread or waits in the queue.
        IoExecutorHolder.getExecutor().execute(runnable);
    }

    /**
     * 在worker线程池中运行任务
     */
    public static void runOnWorker(Runnable runnable) {
        WorkerExecutorHolder.getExecutor().execute(runnable);
    }

    /**
     * 在非主线程中调用此方法，则在当前线程中执行，否则切换到worker线程执行
     */
    public static void runOffMain(Runnable runnable) {
        // Only main-thread callers are handed to the worker pool; any other thread runs the task
        // before this call returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 运行在主线程则异步运行
            WorkerExecutorHolder.getExecutor().execute(runnable);
        } else {
            // 在其它线程，则当前线程同步运行
            runnable.run();
        }
    }
}
