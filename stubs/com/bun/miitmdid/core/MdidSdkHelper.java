package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA OAID SDK (not served by any registry). This device has no MSA service behind it: the
 * listener is told that ids are not supported, with no supplier, and the "device not supported" code is returned.
 */
public final class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
