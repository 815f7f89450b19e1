/* Stand-in for the channel ad SDK's normal app info model: keeps the JSON it is given and reads its fields. */
package com.vivo.ad.model;

import org.json.JSONObject;

public class NormalAppInfo {
    private final JSONObject json;

    public NormalAppInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getPackageName() {
        return json.optString("packageName");
    }
}
