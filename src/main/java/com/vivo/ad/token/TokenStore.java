/*
 * Wraps one SharedPreferences instance and reads or writes the token, its save time and two
 * lifetimes in seconds. Each getter falls back to a default when its value is absent.
 */
package com.vivo.ad.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class TokenStore {
    @NonNull
    private SharedPreferences preferences;

    private TokenStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }


    /**
     * A null preferences argument falls back to the shared PrefsHolder instance, and the context
     * is used only in that case.
     */
    public static TokenStore of(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = PrefsHolder.getPrefs(context);
        }
        return new TokenStore(preferences);

    }


    private SharedPreferences getPrefs() {
        return preferences;
    }

    public long getRefreshThreshold() {
        // The default is 14400 s (4 h), half of the 28800 s default max age.
        return getPrefs().getLong(StringDecoder3.INSTANCE(new byte[]{}, 85), 14400L);
    }

    @Nullable
    public String getToken() {
        return getPrefs().getString(StringDecoder3.INSTANCE(new byte[]{}, 233), null);
    }

    public long getTimestamp() {
        return getPrefs().getLong(StringDecoder3.INSTANCE(new byte[]{}, 15), 0L);
    }

    public void saveTimes(long expir, long refresh) {
        // Non-positive values, such as the -1 TokenFetcher uses for a missing field, leave the old
        // setting untouched. When neither value is positive, no editor is opened.
        if (expir > 0 || refresh > 0) {
            SharedPreferences.Editor editor = getPrefs().edit();
            if (expir > 0) editor.putLong(StringDecoder.timer(new byte[]{}, 229), expir);
            if (refresh > 0) editor.putLong(StringDecoder.timer(new byte[]{}, 99), refresh);
            editor.apply();
        }
    }

    public void saveTimestamp(long timestamp) {
        getPrefs().edit().putLong(StringDecoder.timer(new byte[]{}, 170), timestamp).apply();
    }

    public long getMaxAge() {
        return getPrefs().getLong(StringDecoder3.INSTANCE(new byte[]{}, 154), 28800L);
    }

    public void saveToken(String token, long timestamp) {
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // new token can be read right after saving.
        getPrefs().edit().putString(StringDecoder.timer(new byte[]{}, 231), token).putLong(StringDecoder.timer(new byte[]{}, 197), timestamp).apply();
    }

}
