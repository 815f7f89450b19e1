/*
 * Static getters that read one value from a JSON object that may be null, and return null, an
 * empty string, false or 0 instead of throwing when the object or key is absent.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Null-safe JSON getters. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static String getString(JSONObject json, String key) {
        // isNull is true for an explicit JSON null as well as a missing key, so both give Java
        // null rather than the text null.
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static String getOptString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static String getJsonString(JSONObject json, String key) {
        return getString(json, key);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
