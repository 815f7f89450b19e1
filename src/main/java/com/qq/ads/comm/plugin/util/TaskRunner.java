package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Runs the plug-in's deferred tasks: tasks handed in before init wait, and flushTasks runs them in the background
 * once init has been done. Its pair info is this run's launch id and start time.
 */
public class TaskRunner {
    private static final List<Runnable> pending = new ArrayList<>();
    private static volatile Pair<String, Long> pairInfo;

    public static synchronized void init(Context context) {
        if (pairInfo == null) {
            pairInfo = new Pair<>(UUID.randomUUID().toString(), System.currentTimeMillis());
        }
        flushTasks();
    }

    public static synchronized void submit(Runnable task) {
        pending.add(task);
        if (pairInfo != null) {
            flushTasks();
        }
    }

    public static synchronized void flushTasks() {
        if (pairInfo == null) {
            return;
        }
        for (Runnable task : pending) {
            ThreadPools.cachedExecutor.execute(task);
        }
        pending.clear();
    }

    public static Pair<String, Long> getPairInfo() {
        return pairInfo;
    }
}
