/* Stand-in for the channel ad SDK's panel rank item model: keeps the JSON it is given and reads its fields. */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdRankItem {
    private final JSONObject json;

    public AdRankItem(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public int getCount() {
        return json.optInt("count");
    }
}
