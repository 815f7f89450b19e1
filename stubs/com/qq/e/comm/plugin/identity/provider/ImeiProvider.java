package com.qq.e.comm.plugin.identity.provider;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the com.qq.e plug-in's IMEI provider: the device id from the TelephonyManager where the system
 * still gives it to apps (before Android 10, with the phone-state permission), else "".
 */
public class ImeiProvider implements IdProvider {
    @Override
    @SuppressWarnings("deprecation")
    public String getId(Context context) {
        if (context == null || Build.VERSION.SDK_INT >= 29 || context.checkCallingOrSelfPermission(
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
