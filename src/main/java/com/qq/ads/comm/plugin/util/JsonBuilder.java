/*
 * Wraps a JSONObject for chained writes: every put variant returns this, skips entries whose key
 * is empty, and prints and swallows JSONException instead of throwing. No constructor leaves the
 * wrapped object null, since bad or empty input yields an empty object.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder3;

public class JsonBuilder {

    private JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    public JsonBuilder(String source) {
        JSONObject jsonObject;
        try {
            // Null, blank, or text equal after lowercasing to one fixed string all give an empty
            // object without a parse; unparseable text also ends up empty through the catch below.
            if (source == null || source.trim().isEmpty() || source.toLowerCase().equals(StringDecoder3.INSTANCE(new byte[]{}, 221))) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        this.json = jsonObject;
    }

    public JsonBuilder(JSONObject jsonObject) {
        this.json = jsonObject == null ? new JSONObject() : jsonObject;
    }

    /**
     * Returns the wrapped object itself, so later puts through this builder show up in it.
     */
    public JSONObject getJson() {
        return this.json;
    }

    /**
     * Skips null values as well as empty keys; an empty string value is still stored here, unlike
     * putString.
     */
    public JsonBuilder put(String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key) && value != null) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Also drops empty or null values, so putString("k", "") leaves the object unchanged.
     */
    public JsonBuilder putString(String key, String value) {
        try {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
