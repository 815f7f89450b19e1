/*
 * Builds an integer bit mask of the ad styles that can be shown, either for a concrete ad or for a
 * bare placement. getPlacementFlags produces a base mask from fixed bits plus per-placement
 * settings. buildStyleFlags adds bits from global settings, screen orientation and the ad's own
 * data, while buildFlagsForPlacement adds the orientation bit and two bits unconditionally.
 * isAllowedType fills a static set of type codes on its first call and keeps it from then on.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Helper;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.splash.SplashAdHelper;

import java.util.HashSet;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 控制广告是否支持
 */
public class AdStyleHelper {

    /**
     * Null until the first isAllowedType call; it is filled once and never reloaded, so later
     * changes to the setting are not seen.
     */
    private static HashSet<Integer> allowedTypes;

    private static boolean isPlacementEnabled(String placementId) {
        // Per-placement integer setting with default 1, so a placement that has no value counts as
        // enabled.
        return GDTADManager.getInstance().getSM().getIntegerForPlacement(StringDecoder.timer(new byte[]{}, 16), placementId, 1) == 1;
    }

    private static int getPlacementFlags(String placementID) {
        boolean isPlacementEnabled = isPlacementEnabled(placementID);

        // The base always holds 0x04, 0x08, 0x10, 0x20, 0x200 and 0x400, and adds 0x80 only for an
        // enabled placement: enabled gives 0x6BC, disabled gives 0x63C.
        int styleFlags = ((isPlacementEnabled ? 0x80 : 0x00) | 0x20 | 0x10 | 0x08 | 0x04 | 0x200 | 0x400);

        if (Interstitial3Helper.isEnabled(placementID)) {
            styleFlags |= 0x1000;
        }
        // Set for every placement, so the returned mask is at least 0x263C.
        styleFlags |= 0x2000;
        return styleFlags;
    }

    public static int buildStyleFlags(AdInfo adInfo) {
        int styleFlags = getPlacementFlags(adInfo.getPlacementId());

        // Global setting defaulting to 0; the value 1 forces the 0x01 bit whatever the
        // orientation, but only while the switch read below is on.
        final int adValue = GDTADManager.getInstance().getSM().getInteger(StringDecoder3.INSTANCE(new byte[]{}, 253), 0);
        boolean isForceAuto = (adValue == 1);

        // Outer switch defaults to 1 (on); when it is off, 0x01 is never set here.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder3.INSTANCE(new byte[]{}, 91), 1) == 1) {
            if (isForceAuto ||
                    StringDecoder3.INSTANCE(new byte[]{}, 121).equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
                styleFlags |= 0x01;
            }
        }

        if (adInfo.hasExtendedStyle()) {
            styleFlags |= 0x02;
        }

        // 0x40 marks types either listed in the configured set or in the built-in list inside
        // isAllowedType.
        if (isAllowedType(adInfo.getAdType())) {
            styleFlags |= 0x40;
        }
        if (SplashAdHelper.isSupported(adInfo)) {
            styleFlags |= 0x0800;
        }
        return styleFlags;
    }

    /**
     * Unlike buildStyleFlags, this ignores the global switches and any ad data: 0x40 and 0x0800
     * are always set, and 0x01 depends only on the orientation string matching.
     */
    public static int buildFlagsForPlacement(String placementID) {
        int placementFlags = getPlacementFlags(placementID);

        if (StringDecoder3.INSTANCE(new byte[]{}, 175).equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
            placementFlags = placementFlags | 0x01;
        }

        placementFlags = placementFlags | 0x40;
        placementFlags = placementFlags | 0x0800;
        return placementFlags;
    }

    /**
     * 类型在配置列表中，或属于默认支持的类型时返回 true
     */
    private static boolean isAllowedType(int type) {
        if (allowedTypes == null) {
            allowedTypes = new HashSet<>();
            try {
                // The setting is split on a separator and each piece is parsed as an int type
                // code.
                String types = GDTADManager.getInstance().getSM().getString(StringDecoder.timer(new byte[]{}, 220), StringDecoder.timer(new byte[]{}, 109));
                for (String s : types.split(StringDecoder3.INSTANCE(new byte[]{}, 134))) {
                    allowedTypes.add(Integer.parseInt(s));
                }
            } catch (Exception e) {
                // A bad piece stops parsing but keeps the codes added before it; the set is
                // already non-null, so parsing is not retried.
                Logger.logThrowable(e.getMessage(), e);
            }
        }

        // The built-in types are accepted even when the configured set is empty or failed to load.
        return allowedTypes.contains(type) || ((type == AdType.EXPRESS2.getCode()) || (type == AdType.NATIVEUNIFIEDAD.getCode()) || (type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getCode()) || (type == AdType.INTERSTITIAL3_FULL.getCode()) || (type == AdType.REWARDVIDEOAD.getCode()) || (type == AdType.REWARDVIDEOAD2.getCode()));
    }
}
