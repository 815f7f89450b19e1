/*
 * Reads boolean switches from the app's private "union_sdk_app" preferences file; nothing here
 * writes to it.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Per-app switches that the service side leaves for the SDK. */
public final class AppPreferences {
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk_app", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call, unlike ChannelPrefs, which keeps one.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
