package com.qq.e.comm.managers.devicestatus;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the com.qq.e SDK's device status: screen orientation, network type and the phone-state
 * permission, read from Android.
 */
public class DeviceStatus {
    private final Context context;

    public DeviceStatus(Context context) {
        this.context = context;
    }

    /** "l" in landscape, "p" otherwise. */
    public String getScreenOrientation() {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "l" : "p";
    }

    public NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.MOBILE : NetworkType.UNKNOWN;
    }

    public boolean hasReadPhoneStatePermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
