package com.qq.e.comm.plugin.ad;

/** Stand-in for the com.qq.e plug-in's ad types, each with the code sent in requests and reports. */
public enum AdType {
    UNIFIED_INTERSTITIAL(1),
    UNIFIED_INTERSTITIAL_FULLSCREEN(2),
    SPLASH(3),
    EXPRESS2(4),
    NATIVEUNIFIEDAD(5),
    INTERSTITIAL3_FULL(6),
    REWARDVIDEOAD(7),
    REWARDVIDEOAD2(8);

    private final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }
}
