package com.qq.e.comm.plugin.net;

/** Stand-in for the com.qq.e plug-in's network task: only its priorities. */
public class NetworkTask {
    public enum Priority {
        High, Low
    }
}
