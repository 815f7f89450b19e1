package com.qq.e.comm.plugin.core.result;

/** Stand-in for the com.qq.e plug-in's failure info: a code and a message. */
public class FailureInfo {
    private final int code;
    private final String message;

    public FailureInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
