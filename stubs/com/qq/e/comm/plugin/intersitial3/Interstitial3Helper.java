package com.qq.e.comm.plugin.intersitial3;

/** Stand-in for the com.qq.e plug-in's interstitial-3 helper; that ad format is not part of this stand-in. */
public class Interstitial3Helper {
    public static boolean isEnabled(String posId) {
        return false;
    }
}
