package com.vivo.mobilead.antifraud.deviceid;

import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the anti-fraud module's report record, and (Holder) its failure reporter. */
public class ReportInfo {
    private final JSONObject values = new JSONObject();

    private void put(String name, String value) {
        try {
            values.put(name, value == null ? "" : value);
        } catch (Exception ignored) {
        }
    }

    public void setEventType(String value) {
        put("eventType", value);
    }

    public void setSdkName(String value) {
        put("sdkName", value);
    }

    public void setSdkVersion(String value) {
        put("sdkVersion", value);
    }

    public void setOsVersion(String value) {
        put("osVersion", value);
    }

    public void setModel(String value) {
        put("model", value);
    }

    public void setAppId(String value) {
        put("appId", value);
    }

    public void setAppKey(String value) {
        put("appKey", value);
    }

    public void setPackageId(String value) {
        put("packageId", value);
    }

    public void setFileId(String value) {
        put("fileId", value);
    }

    public void setAnyId(String value) {
        put("anyId", value);
    }

    public void setStackTrace(String value) {
        put("stackTrace", value);
    }

    public JSONObject toJsonObject() {
        return values;
    }

    /** The failure reporter: the report service is not rebuilt, so a failed request is logged. */
    public static final class Holder {
        private static final Holder INSTANCE = new Holder();

        private Holder() {
        }

        public static Holder getInstance() {
            return INSTANCE;
        }

        public void report(String body, String endpoint) {
            Log.w("ReportInfo", "request to " + endpoint + " failed, " + (body == null ? 0 : body.length()) + " bytes");
        }
    }
}
