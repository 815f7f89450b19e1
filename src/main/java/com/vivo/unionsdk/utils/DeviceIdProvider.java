package com.vivo.unionsdk.utils;

import android.content.Context;
import android.provider.Settings;

/** Device ids for stats and cookies: the ids of the MSA helper, the Android id, and the IMEI where allowed. */
public final class DeviceIdProvider {
    private static String deviceId;

    private DeviceIdProvider() {
    }

    public static MiitHelper.DeviceIdInfo getDeviceIdInfo(Context context) {
        return MiitHelper.getDeviceIdInfo();
    }

    public static String getOaid() {
        MiitHelper.DeviceIdInfo info = MiitHelper.getDeviceIdInfo();
        return info == null ? "" : info.getOaid();
    }

    public static String getVaid() {
        MiitHelper.DeviceIdInfo info = MiitHelper.getDeviceIdInfo();
        return info == null ? "" : info.getVaid();
    }

    /** The IMEI needs a permission that apps no longer get; none is read. */
    public static String getImei(Context context) {
        return "";
    }

    /** The Android id of this device. */
    public static String getId(Context context) {
        if (deviceId == null && context != null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }

    public static String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public static String getDeviceIdString(Context context) {
        return getId(context);
    }

    /** The OAID when there is one, else the Android id. */
    public static String getPrimaryId() {
        String oaid = getOaid();
        return oaid == null || oaid.isEmpty() ? getDeviceId() : oaid;
    }

    public static String getSecondaryId() {
        return getVaid();
    }
}
