package com.qq.e.comm.plugin.task;

/** Stand-in for the com.qq.e plug-in's task store; it holds no tasks here, so preparing it has nothing to do. */
public class TaskStore {
    public static void prepare() {
    }
}
