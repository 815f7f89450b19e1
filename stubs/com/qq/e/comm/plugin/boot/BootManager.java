package com.qq.e.comm.plugin.boot;

/** Stand-in for a com.qq.e plug-in subsystem that the SDK starts at init; here it only records that it ran. */
public class BootManager {
    private static final BootManager INSTANCE = new BootManager();
    private volatile boolean done;

    public static BootManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }
}
