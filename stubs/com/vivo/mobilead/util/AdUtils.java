package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Stand-in for the ad SDK's ad helpers. */
public final class AdUtils {
    private AdUtils() {
    }

    /** The feedback options go with every ad this stand-in is given. */
    public static boolean shouldShowOptions(AdItem adItem) {
        return adItem != null;
    }
}
