package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the com.qq.e SDK's global privacy settings. Nothing in the project sets them, so the answers are
 * "not set" (null) and privacy consent is not given.
 */
public class GlobalSetting {
    private static volatile Boolean agreeReadAndroidId;
    private static volatile Boolean agreeReadDeviceId;
    private static volatile boolean agreePrivacyStrategy;

    public static Boolean getAgreeReadAndroidId() {
        return agreeReadAndroidId;
    }

    public static Boolean getAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }
}
