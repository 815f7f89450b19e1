package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the com.qq.e plug-in's report parameters: a key/value bag. */
public class ReportParams {
    private final JSONObject values;

    public ReportParams() {
        this(new JSONObject());
    }

    public ReportParams(JSONObject values) {
        this.values = values != null ? values : new JSONObject();
    }

    public ReportParams put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException ignored) {
            // a null key is not kept
        }
        return this;
    }

    public JSONObject toJson() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
