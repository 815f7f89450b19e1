/*
 * Creates three shared executors once, at class load: an unbounded cached pool, a single-thread
 * executor and a single-thread scheduled executor, each with its own thread name. The public
 * fields point to the same instances as the private ones, so every caller shares these pools.
 * Nothing here shuts them down.
 */
package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ThreadPools {
    private static final ExecutorService cachedThreadPool;
    public static final ExecutorService cachedExecutor;
    public static final ExecutorService singleThreadExecutor;
    private static final ScheduledExecutorService singleScheduledThreadPool;
    public static final ScheduledExecutorService singleScheduledExecutor;

    public ThreadPools() {
    }

    static {
        // A cached pool reuses idle threads but creates new ones without limit, so a burst of
        // submissions can raise the thread count sharply.
        cachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                return new Thread(r, StringDecoder3.INSTANCE(new byte[0], 124));
            }
        });
        cachedExecutor = cachedThreadPool;
        // Runs tasks one at a time in submission order on a single named thread.
        singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                return new Thread(r, StringDecoder3.INSTANCE(new byte[0], 34));
            }
        });
        singleScheduledThreadPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                return new Thread(r, StringDecoder.timer(new byte[0], 10));
            }
        });
        singleScheduledExecutor = singleScheduledThreadPool;
    }
}
