package com.qq.e.comm.managers.setting;

import org.json.JSONObject;

/**
 * Stand-in for the com.qq.e SDK's settings manager. The real one holds the settings that the ad server sends;
 * here nothing is fetched: the settings are what {@link #updateSettings} was given (none at start), global or
 * per placement, and every read falls back to the caller's default.
 */
public class SM {
    private volatile JSONObject settings = new JSONObject();
    private volatile JSONObject placementSettings = new JSONObject();

    /** Replaces the settings: global key/values, and per placement id an object of key/values. */
    public void updateSettings(JSONObject global, JSONObject perPlacement) {
        settings = global != null ? global : new JSONObject();
        placementSettings = perPlacement != null ? perPlacement : new JSONObject();
    }

    public int getInteger(String key, int defaultValue) {
        return settings.has(key) ? settings.optInt(key, defaultValue) : defaultValue;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return settings.has(key) ? settings.optString(key) : defaultValue;
    }

    public int getIntegerForPlacement(String key, String placementId, int defaultValue) {
        JSONObject placement = placementId == null ? null : placementSettings.optJSONObject(placementId);
        if (placement != null && placement.has(key)) {
            return placement.optInt(key, defaultValue);
        }
        return getInteger(key, defaultValue);
    }

    public String getStringForPlacement(String key, String placementId, String defaultValue) {
        JSONObject placement = placementId == null ? null : placementSettings.optJSONObject(placementId);
        if (placement != null && placement.has(key)) {
            return placement.optString(key);
        }
        return getString(key, defaultValue);
    }
}
