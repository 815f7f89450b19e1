package com.deviceinfo;

import android.os.Build;
import android.text.TextUtils;

import com.device.info.DeviceInfo;

/** The app key and channel that the tracking SDK is started with, and the app, device and build it runs on. */
public final class KeyProvider {
    private static String appKey = "";
    private static String channel = "";
    private static boolean appKeyReady;

    private KeyProvider() {
    }

    public static void setup(String key, String channelId) {
        appKey = key == null ? "" : key;
        channel = channelId == null ? "" : channelId;
    }

    /** The channel given to setup, else the one in the manifest. */
    public static String getChannelId() {
        return TextUtils.isEmpty(channel) ? DeviceInfo.getChannelId() : channel;
    }

    public static String getAppInfo() {
        return DeviceInfo.getAppName2() + (appKeyReady ? " key ready" : " key " + appKey);
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getChannelInfo() {
        return getChannelId();
    }

    public static String getBuildInfo() {
        return Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    /** The SDK got a usable app key from the manifest. */
    public static void onAppKeyReady() {
        appKeyReady = true;
    }
}
