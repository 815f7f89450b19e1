package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** App id, screen size of the floating assistant, and the last pay time. */
public final class ConfigStore {
    private static ConfigStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public String getAppId() {
        return prefs.getString("app_id", "");
    }

    /** The value kept with the account page switch; empty until one is stored. */
    public String getValue() {
        return prefs.getString("value", "");
    }

    /** Width and height saved for the assistant; the screen's own before any is saved. */
    public int[] getScreenSize() {
        if (!prefs.contains("screen_width")) {
            android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return new int[]{metrics.widthPixels, metrics.heightPixels};
        }
        return new int[]{prefs.getInt("screen_width", 0), prefs.getInt("screen_height", 0)};
    }

    public void saveScreenSize(int width, int height) {
        prefs.edit().putInt("screen_width", width).putInt("screen_height", height).apply();
    }

    public void recordTime(long time) {
        prefs.edit().putLong("pay_time", time).apply();
    }
}
