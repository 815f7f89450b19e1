package com.qq.e.comm.plugin.error;

/** Stand-in for the com.qq.e plug-in's exception with an error code. */
public class CodedException extends Exception {
    private final int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
