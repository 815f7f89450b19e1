/* Stand-in for the channel ad SDK's deep-link info model: keeps the JSON it is given and reads its fields. */
package com.vivo.ad.model;

import org.json.JSONObject;

public class DeepLinkInfo {
    private final JSONObject json;

    public DeepLinkInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public int getStatus() {
        return json.optInt("status");
    }

    public String getUrl() {
        return json.optString("url");
    }
}
