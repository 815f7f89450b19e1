package com.vivo.mobilead.antifraud.device;

/** Stand-in for the anti-fraud module's device state gate: this stand-in knows no limiting state. */
public final class DeviceStatus {
    private DeviceStatus() {
    }

    public static boolean isLimited() {
        return false;
    }
}
