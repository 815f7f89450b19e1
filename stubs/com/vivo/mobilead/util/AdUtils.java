package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Stand-in for the ad SDK's ad helpers. */
public final class AdUtils {
    private AdUtils() {
    }

    /** The feedback option chips: this stand-in has no feedback service behind them, so none are offered. */
    public static boolean shouldShowOptions(AdItem adItem) {
        return false;
    }
}
