package com.qq.e.comm.managers.devicestatus;

/** Stand-in for the com.qq.e SDK's network type, with the connection value sent in reports. */
public enum NetworkType {
    UNKNOWN(0), WIFI(1), MOBILE(2);

    private final int connValue;

    NetworkType(int connValue) {
        this.connValue = connValue;
    }

    public int getConnValue() {
        return connValue;
    }
}
