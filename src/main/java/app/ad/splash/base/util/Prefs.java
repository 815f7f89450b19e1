/*
 * Stores settings in one MMKV instance opened in multi-process mode, so the app's processes share
 * values. init must run before use: it initializes MMKV when no root directory is set, migrates
 * older values once, then initializes AdSettings. Each accessor reopens the instance through
 * getMMKV and passes the call through.
 */
package app.ad.splash.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public final class Prefs {
    private Prefs() {
    }

    /**
     * Derived once at class load by decode with key 29; getMMKV opens the instance under this id.
     */
    private static final String mmkvId = new String(decode(new byte[]{}, Integer.valueOf(29)));

    private static boolean initialized;

    // One-time migration of legacy values into the MMKV instance
    private static void migrateFromSharedPreferences(Context context) {
        // Runs only while one int in this instance is 0 and one boolean is unset.
        if (getInt(app.ad.splash.util.decoder.StringPool.pendingPage(new byte[]{}, 201), 0) == 0 && !getBoolean(app.ad.splash.util.decoder.StringTable.pendingPage(new byte[]{}, 82), false)) {
            // If the default MMKV instance holds 0 here, one int is copied from it; otherwise a
            // named SharedPreferences file is imported whole.
            if (MMKV.defaultMMKV().getInt(app.ad.splash.util.decoder.StringTable.pendingPage(new byte[]{}, 90), 0) == 0) {
                int preUid = MMKV.defaultMMKV().getInt(app.ad.splash.util.decoder.StringPool.pendingPage(new byte[]{}, 204), 0);
                putInt(app.ad.splash.util.decoder.StringPool.pendingPage(new byte[]{}, 211), preUid);
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(app.ad.splash.util.decoder.StringTable.pendingPage(new byte[]{}, 164), Context.MODE_PRIVATE);
                getMMKV().importFromSharedPreferences(sharedPreferences);
            }
            putBoolean(app.ad.splash.util.decoder.StringPool.pendingPage(new byte[]{}, 196), true);
        }
    }

    public static void init(Context context) {
        // Guards only MMKV setup and migration; AdSettings is initialized on every call.
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }

            migrateFromSharedPreferences(context);
        }

        AdSettings.getSettings().init();
        initialized = true;
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getMMKV().getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return getMMKV().getFloat(key, defValue);
    }

    public static MMKV getMMKV() {
        // Opened on every call rather than cached, always in MULTI_PROCESS_MODE.
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static int getInt(String key, int defValue) {
        return getMMKV().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getMMKV().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getMMKV().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    /**
     * Also removes the values migration writes.
     */
    public static void clear() {
        getMMKV().clearAll();
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

    /**
     * Works in place: from the end, each byte is XORed with the one before it, then the first with
     * key, so {5, 3} with key 1 becomes {4, 6}.
     */
    private static byte[] decode(byte[] data, Integer key) {
        for (int length = data.length - 1; length > 0; length--) {
            data[length] = (byte) (data[length] ^ data[length - 1]);
        }
        if (data.length > 0) data[0] = (byte) (key.intValue() ^ data[0]);
        return data;
    }
}
