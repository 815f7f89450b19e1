package com.vivo.unionsdk.utils;

import android.content.Context;

/** Reads the device ids once at init. */
public final class DeviceHelper {
    private DeviceHelper() {
    }

    public static void prepare(Context context) {
        AppUtils.setContext(context);
        DeviceIdProvider.getId(context);
    }
}
