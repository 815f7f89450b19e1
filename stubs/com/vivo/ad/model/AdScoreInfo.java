/* Stand-in for the channel ad SDK's app info / score model: keeps the JSON it is given and reads its fields. */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdScoreInfo {
    private final JSONObject json;

    public AdScoreInfo() {
        this(null);
    }

    public AdScoreInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public float getScore() {
        return (float) json.optDouble("score", 0);
    }

    public String getSummary() {
        return json.optString("summary");
    }

    public int getBlurFlag() {
        return json.optInt("blurFlag");
    }

    public int getJumpType() {
        return json.optInt("jumpType");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getLabel() {
        return json.optString("label");
    }

    public String getAppName() {
        return json.optString("appName");
    }

    public String getVersion() {
        return json.optString("version");
    }

    public long getSize() {
        return json.optLong("size");
    }

    public String getDeveloper() {
        return json.optString("developer");
    }
}
