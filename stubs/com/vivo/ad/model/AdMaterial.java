/* Stand-in for the channel ad SDK's ad material (cover, video) model: keeps the JSON it is given and reads its fields. */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdMaterial {
    private final JSONObject json;

    public AdMaterial(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getCoverUrl() {
        return json.optString("coverUrl");
    }

    public String getVideoUrl() {
        return json.optString("videoUrl");
    }

    public int getWidth() {
        return json.optInt("width");
    }

    public int getHeight() {
        return json.optInt("height");
    }
}
