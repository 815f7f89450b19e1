package com.configs;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's settings by key: the config loaders put the values they read (local or remote JSON), and the ad,
 * report and analytics code reads them. An absent key reads as "".
 */
public final class ConfigHelper {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    private ConfigHelper() {
    }

    /** Puts every key of a loaded JSON config; objects and arrays are kept as their JSON text. */
    public static void update(JSONObject config) {
        if (config == null) return;
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, config.optString(key, ""));
        }
    }

    public static void put(String key, String value) {
        if (key == null) return;
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public static String getValue(String key) {
        if (key == null) return "";
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** A value that holds JSON text (a switch or a settings object); "" when absent. */
    public static String getJsonValue(String key) {
        return getValue(key);
    }

    /** A stored settings object as JSON text; "" when absent. */
    public static String loadSetting(String key) {
        return getValue(key);
    }
}
