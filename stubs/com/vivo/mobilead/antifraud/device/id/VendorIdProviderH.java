package com.vivo.mobilead.antifraud.device.id;

import android.content.Context;

/** Stand-in for one vendor's OAID reader of the ad SDK: that vendor's id service is not on this device, so no id. */
public final class VendorIdProviderH extends IdProvider {
    public VendorIdProviderH(Context context) {
    }
}
