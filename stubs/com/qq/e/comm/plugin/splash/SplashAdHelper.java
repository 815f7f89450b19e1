package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdInfo;

/** Stand-in for the com.qq.e plug-in's splash helper: a request is a splash one when its type is SPLASH. */
public class SplashAdHelper {
    public static boolean isSupported(AdInfo adInfo) {
        return adInfo != null && adInfo.getAdType() == AdType.SPLASH.getCode();
    }
}
