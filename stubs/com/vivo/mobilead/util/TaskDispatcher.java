/* Stand-in for the channel ad SDK's internal task executor: a cached pool of daemon threads. */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.NamedThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskDispatcher {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory("ad-task"));

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return EXECUTOR.submit(callable);
    }
}
