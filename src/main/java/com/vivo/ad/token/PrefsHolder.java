/*
 * Lazily creates one private-mode SharedPreferences instance and returns that same instance to
 * every later caller.
 */
package com.vivo.ad.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.ad.splash.util.decoder.StringDecoder3;

public class PrefsHolder {
    // shared preferences
    private volatile static SharedPreferences prefs;

    // only initialize once.
    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        // The volatile field makes the unlocked check see a fully built instance. The second check
        // inside the lock stops racing threads from creating two.
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(StringDecoder3.INSTANCE(new byte[]{}, 107), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
