package com.vivo.mobilead.identifier2;

import android.content.Context;

/**
 * Stand-in for the ad SDK's identifier facade: hands on to the first commit's {@link IdentifierCache}, which
 * queries the system id provider. The device's distribution channel has no known source here: it is null.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static void init(Context context) {
        IdentifierCache.getInstanceIfSupported(context);
    }

    public static String getOaid(Context context) {
        IdentifierCache cache = IdentifierCache.getInstanceIfSupported(context);
        return cache == null ? null : cache.getOaid();
    }

    public static String getVaid(Context context) {
        IdentifierCache cache = IdentifierCache.getInstanceIfSupported(context);
        return cache == null ? null : cache.getVaid();
    }

    public static String getChannel(Context context) {
        return null;
    }
}
