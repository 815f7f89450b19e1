/*
 * Wraps one private SharedPreferences file, opened from the context held by AppManager. If that
 * context is null when the singleton is first built, prefs stays null for the process and every
 * method does nothing.
 */
package com.vivo.mobilead.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AppManager;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class SpManager {
    private SharedPreferences prefs;
    /**
     * Volatile so the double-checked lock never hands out a half-built instance.
     */
    private volatile static SpManager instance;

    private SpManager() {
        if (AppManager.getInstance().getContext() != null) {
            prefs = AppManager.getInstance().getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, 242), Context.MODE_PRIVATE);
        }
    }

    public static SpManager getInstance() {
        if (instance == null) {
            synchronized (SpManager.class) {
                if (instance == null) {
                    instance = new SpManager();
                }
            }
        }
        return instance;
    }


    public void putString3(String key, String value) {
        if (prefs == null) {
            return;
        }

        // commit writes synchronously on the calling thread; its result is ignored.
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Resets the stored value to an empty string when one is present.
     */
    public void clear() {
        if (prefs == null) {
            return;
        }

        // Writes an empty string only when the key read here holds a non-empty value.
        if (!TextUtils.isEmpty(prefs.getString(StringDecoder3.decode(new byte[]{}, 143), ""))) {
            prefs.edit().putString(StringDecoder.decode(new byte[]{}, 35), "").commit();
        }

    }
}
