package com.device.info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.UUID;

import app.core.sdk.ads.module.ApplicationHolder;

/**
 * Device and app identifiers and state that the analytics, real-name and payment code send to their servers.
 * Ids that are made here are kept in the app's private preferences, so they stay the same across runs.
 */
public final class DeviceInfo {
    private static final String PREFS_NAME = "device_info";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_DEVICE_KEY = "device_key";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_OAID = "oaid";
    private static final String META_CHANNEL = "channel";

    private static String hardwareValue;

    private DeviceInfo() {
    }

    /** The running Application, as the start's holder has it; null before the start. */
    private static Context context() {
        return ApplicationHolder.instance.getApplication();
    }

    /** Milliseconds since boot, for intervals that a clock change can't upset. */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getAppName2() {
        if (context() == null) return "";
        ApplicationInfo info = context().getApplicationInfo();
        CharSequence label = info.loadLabel(context().getPackageManager());
        return label == null ? "" : label.toString();
    }

    /** The system's id of this device for this app (Settings.Secure.ANDROID_ID). */
    public static String getDeviceIdentifier() {
        if (context() == null) return "";
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceUniqueId() {
        return getDeviceIdentifier();
    }

    /** MD5 hex of the device identifier; "" when there is none. */
    public static String getHashedId() {
        String id = getDeviceIdentifier();
        if (id.isEmpty()) return "";
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The uuid made by {@link #getOrCreateUuid2()}, or "" before it was made. */
    public static String getSavedId() {
        return readPref(KEY_UUID);
    }

    public static String getOrCreateUuid2() {
        return readOrCreate(KEY_UUID);
    }

    /** The key made by {@link #getOrInitDeviceKey()}, or "" before it was made. */
    public static String getPrefString() {
        return readPref(KEY_DEVICE_KEY);
    }

    public static String getOrInitDeviceKey() {
        return readOrCreate(KEY_DEVICE_KEY);
    }

    public static String getStoredToken() {
        return readPref(KEY_TOKEN);
    }

    /** The advertising id (OAID) kept by the id provider, or "" when none was given. */
    public static String getOaid() {
        return readPref(KEY_OAID);
    }

    /** The app's channel, from the manifest meta-data "channel". */
    public static String getChannelId() {
        if (context() == null) return "";
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(META_CHANNEL);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber2() {
        try {
            String serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The phone's hardware id (IMEI or MEID), read once; "" without the permission or a modem. */
    public static String getCachedHardwareValue() {
        if (hardwareValue == null) {
            String value = "";
            try {
                TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
                value = tm == null ? null : tm.getImei();
            } catch (Throwable e) {
                value = "";
            }
            hardwareValue = value == null ? "" : value;
        }
        return hardwareValue;
    }

    @SuppressWarnings("deprecation")
    public static String getWifiSsid() {
        try {
            WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        if (context() == null) return -1;
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return am == null ? -1 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** BatteryManager.BATTERY_STATUS_* of the last battery broadcast, -1 when unknown. */
    public static int getBatteryStatus() {
        Intent battery = batteryIntent();
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    }

    /** Battery charge in percent, -1 when unknown. */
    public static int getBatteryLevel() {
        Intent battery = batteryIntent();
        if (battery == null) return -1;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /**
     * Takes a hidden string and its key. Like the hidden-string accessors, it decodes nothing: the text is
     * handed back as it was given.
     */
    public static String decryptString(String text, String key) {
        return text == null ? "" : text;
    }

    private static Intent batteryIntent() {
        if (context() == null) return null;
        try {
            return context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Throwable e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        return context() == null ? null : context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String readPref(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private static synchronized String readOrCreate(String key) {
        SharedPreferences prefs = prefs();
        if (prefs == null) return "";
        String value = prefs.getString(key, "");
        if (value.isEmpty()) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
