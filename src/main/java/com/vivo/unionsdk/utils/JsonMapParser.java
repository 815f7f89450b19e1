package com.vivo.unionsdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** URL, JSON and parameter builders. */
public final class JsonMapParser {
    private JsonMapParser() {
    }

    /** The extra (key, value) pair added to every request: here the time of the request. */
    public static String[] buildExtraParam(HashMap params) {
        return new String[]{"timestamp", String.valueOf(System.currentTimeMillis())};
    }

    /** Query parameters of a URL, or the members of a JSON object, as a map. */
    public static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (Exception notJson) {
            Uri uri = Uri.parse(text);
            for (String key : uri.getQueryParameterNames()) {
                map.put(key, uri.getQueryParameter(key));
            }
            return map;
        }
    }

    /** A URL with the map's entries as its query. */
    public static String parse(String url, Map params) {
        return buildUrl(url, params);
    }

    public static String buildUrl(String url, Map params) {
        return appendParams(url, params);
    }

    public static String appendParams(String url, Map params) {
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (e.getKey() != null && e.getValue() != null) {
                    builder.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        return builder.build().toString();
    }

    /** A JSON object of the map, under the given key when there is one. */
    public static String buildJson(String key, Map params) {
        JSONObject json = new JSONObject(params == null ? new HashMap() : params);
        if (TextUtils.isEmpty(key)) {
            return json.toString();
        }
        try {
            return new JSONObject().put(key, json).toString();
        } catch (Exception e) {
            return json.toString();
        }
    }
}
