/* Stand-in for the channel ad SDK's ad model: keeps the JSON of one ad that the server sends and reads its fields. */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdItem {
    private final JSONObject json;
    private int actionType;
    private boolean bound;

    public AdItem(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        this.actionType = this.json.optInt("actionType");
    }

    public JSONObject getJson() {
        return json;
    }

    public String getRequestId() {
        return json.optString("requestId");
    }

    public String getAdId() {
        return json.optString("adId");
    }

    public int getAdType() {
        return json.optInt("adType");
    }

    public int getRenderType() {
        return json.optInt("renderType");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public String getAdLogo() {
        return json.optString("adLogo");
    }

    public String getAdText() {
        return json.optString("adText");
    }

    public String getToken() {
        return json.optString("token");
    }

    public String getEndPageUrl() {
        return json.optString("endPageUrl");
    }

    public String getBackgroundUrl() {
        return json.optString("backgroundUrl");
    }

    public String getSmartH5Url() {
        return json.optString("smartH5Url");
    }

    public boolean isAppAd() {
        return json.has("appInfo");
    }

    public AdMaterial getAdMaterial() {
        return new AdMaterial(json.optJSONObject("material"));
    }

    public AdMaterial getVideo() {
        return getAdMaterial();
    }

    public AdVideoInfo getVideoConfig() {
        return new AdVideoInfo(json.optJSONObject("videoConfig"));
    }

    public AdScoreInfo getAppInfo() {
        return new AdScoreInfo(json.optJSONObject("appInfo"));
    }

    public AdScoreInfo getScoreInfo() {
        return getAppInfo();
    }

    public AdNativeInfo getNativeInfo() {
        return new AdNativeInfo(json.optJSONObject("nativeInfo"));
    }

    public NormalAppInfo getNormalAppInfo() {
        return new NormalAppInfo(json.optJSONObject("appInfo"));
    }

    public DeepLinkInfo getDeepLinkInfo() {
        return new DeepLinkInfo(json.optJSONObject("deepLink"));
    }

    public boolean shouldLoadCoverAsync() {
        return json.optBoolean("coverAsync");
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }
}
