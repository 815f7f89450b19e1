package com.qq.e.comm.plugin.service;

/** Stand-in for a com.qq.e plug-in subsystem that the SDK starts at init; here it only records that it ran. */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private volatile boolean done;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }
}
