/*
 * Reads integer switches from the ad manager's settings object to decide whether features are off.
 * It also sends a tracking GET request for an event string when the reporting switch allows it.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.tencent.ams.tracking.sdk.core.TrackingManager;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AdSwitchUtil {
    public static void reportAdEvent(String str) {
        // The reporting switch defaults to 1, so reporting stays on when the setting is absent,
        // and only an explicit 0 stops it.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.timer(new byte[]{}, 31), 1) == 0) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The tracking manager is initialised with the app context and a settings string on every
        // call, before buildUrl turns the event string into the URL that is requested.
        TrackingManager.getInstance().init(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM().getString(StringDecoder3.INSTANCE(new byte[]{}, 133)));
        HttpGetUtil.get(TrackingManager.getInstance().buildUrl(str));
    }

    public static boolean isSwitchOff() {
        // The switches in these three methods default to 0, so a feature counts as off unless its
        // setting holds a nonzero value.
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder3.INSTANCE(new byte[]{}, 198), 0) == 0;
    }

    public static boolean isBannerSwitchOff() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder3.INSTANCE(new byte[]{}, 144), 0) == 0;
    }

    public static boolean isSplashSwitchOff() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder3.INSTANCE(new byte[]{}, 99), 0) == 0;
    }
}
