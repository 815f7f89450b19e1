/* Stand-in for the channel ad SDK's internal device facts, read from Android. */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class DeviceInfo {
    private static volatile DeviceInfo instance;
    private final Context context;
    private volatile String cachedToken = "";

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getDpi() {
        return metrics().densityDpi;
    }

    public String getBuildNumber() {
        return Build.DISPLAY;
    }

    public String getCachedToken() {
        return cachedToken;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public long getStorageSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public String getSerial() {
        return Build.UNKNOWN;
    }

    public int getWifiSignal() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? 0 : info.getRssi();
    }
}
