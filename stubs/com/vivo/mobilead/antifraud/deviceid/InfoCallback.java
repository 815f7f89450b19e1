package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONObject;

/** Stand-in for the anti-fraud module's collector of stored ids and process info: keeps what it is handed. */
public class InfoCallback {
    private final JSONObject values = new JSONObject();

    private void put(String name, String value) {
        try {
            values.put(name, value == null ? "" : value);
        } catch (Exception ignored) {
        }
    }

    public void setPackageId(String id) {
        put("packageId", id);
    }

    public void setFileId(String id) {
        put("fileId", id);
    }

    public void setSettingsId(String id) {
        put("settingsId", id);
    }

    public void setListId(String id) {
        put("listId", id);
    }

    public void setPackageNameId(String id) {
        put("packageNameId", id);
    }

    public void setStorageId(String id) {
        put("storageId", id);
    }

    public void setAnyId(String id) {
        put("anyId", id);
    }

    public void onResult(String processName) {
        put("process", processName);
    }

    public JSONObject toJsonObject() {
        return values;
    }
}
