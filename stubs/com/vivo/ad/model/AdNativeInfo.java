/* Stand-in for the channel ad SDK's native display info model: keeps the JSON it is given and reads its fields. */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdNativeInfo {
    private final JSONObject json;

    public AdNativeInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getDisplayText() {
        return json.optString("displayText");
    }
}
