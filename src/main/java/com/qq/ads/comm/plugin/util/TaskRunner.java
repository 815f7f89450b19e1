package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import java.util.UUID;

/**
 * The plug-in's task runner: init gives this run its pair info (a launch id and the start time). None of the
 * plug-in's parts in this project queue deferred tasks, so flushTasks finds none to run.
 */
public class TaskRunner {
    private static volatile Pair<String, Long> pairInfo;

    public static synchronized void init(Context context) {
        if (pairInfo == null) {
            pairInfo = new Pair<>(UUID.randomUUID().toString(), System.currentTimeMillis());
        }
    }

    public static void flushTasks() {
    }

    public static Pair<String, Long> getPairInfo() {
        return pairInfo;
    }
}
