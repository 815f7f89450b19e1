package com.qq.e.comm.managers.status;

/**
 * Stand-in for the com.qq.e ad SDK's status class (outside code, not served by any registry).
 * Only the member that the project calls: the version of this stand-in SDK.
 */
public class SDKStatus {

    /** Version of the stand-in SDK shell. */
    public static final String SDK_VERSION = "1.0.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
