package com.qq.e.comm.plugin.task;

/** Stand-in for the com.qq.e plug-in's task store; here it only records that it was prepared. */
public class TaskStore {
    private static volatile boolean prepared;

    public static void prepare() {
        prepared = true;
    }

    public static boolean isPrepared() {
        return prepared;
    }
}
