/*
 * Persists string pairs in one private SharedPreferences file of the application context, so they
 * outlive the process and any Activity passed in.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The kept remote config: a persistent key-value map. */
public class Storage {
    private final SharedPreferences prefs;

    public Storage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk_param_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putAll(Map map) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // Keys and values are stored as their String.valueOf text, so an Integer 5 reads back
            // as "5"; a null value removes the key.
            editor.putString(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        editor.apply();
    }
}
