package com.qq.e.comm.plugin.state;

/** Stand-in for a com.qq.e plug-in subsystem that the SDK starts at init; here it only records that it ran. */
public class GlobalStateStore {
    private static final GlobalStateStore INSTANCE = new GlobalStateStore();
    private volatile boolean done;

    public static GlobalStateStore getInstance() {
        return INSTANCE;
    }

    public void load() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }
}
