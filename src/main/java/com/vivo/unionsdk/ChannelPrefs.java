/*
 * Keeps the SDK's settings in one private preferences file through a single shared instance built
 * from the application context, so any context passed in works. Each setter saves with apply,
 * which writes to disk in the background while reads see the new value at once.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own settings: channel, channel mode, config time, device id and switches. */
public final class ChannelPrefs {
    private static final String NAME = "union_sdk_prefs";
    private static ChannelPrefs instance;
    private final SharedPreferences prefs;

    private ChannelPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized ChannelPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelPrefs(context);
        }
        return instance;
    }

    /**
     * A key never stored reads as false.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Empty string, not null, until a channel is saved.
     */
    public String getChannel() {
        return prefs.getString("channel", "");
    }

    public void saveChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getMode() {
        return prefs.getInt("channel_mode", 0);
    }

    public void setMode(int mode) {
        prefs.edit().putInt("channel_mode", mode).apply();
    }

    /**
     * Returns 0 until a time has been saved.
     */
    public long getLastUpdateTime() {
        return prefs.getLong("config_time", 0L);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong("config_time", time).apply();
    }

    public String getDeviceId() {
        return prefs.getString("device_id", "");
    }

    public void saveDeviceId(String deviceId) {
        prefs.edit().putString("device_id", deviceId).apply();
    }
}
