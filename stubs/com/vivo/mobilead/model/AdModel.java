/* Stand-in for the channel ad SDK's internal remote-config model: keeps the config JSON it is given. */
package com.vivo.mobilead.model;

import org.json.JSONObject;

public class AdModel {
    private final JSONObject content;

    public AdModel(JSONObject content) {
        this.content = content;
    }

    public JSONObject getContent() {
        return content;
    }
}
