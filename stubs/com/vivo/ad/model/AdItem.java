/* Stand-in for the channel ad SDK's ad model: keeps the JSON of one ad that the server sends and reads its fields. */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdItem {
    private final JSONObject json;
    private int actionType;
    private boolean bound;

    public AdItem() {
        this(null);
    }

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

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public int getMaterialType() {
        return json.optInt("materialType");
    }

    public boolean isDirectDownload() {
        return json.optBoolean("directDownload");
    }

    public boolean getWebClientParam() {
        return json.optBoolean("webClientParam");
    }

    /** Reads the nested parts once, so that a malformed ad shows up before it is bound. */
    public void prepareData() {
        getAdMaterial();
        getVideoConfig();
        getAppInfo();
    }

    public InteractInfo getInteractInfo() {
        JSONObject info = json.optJSONObject("interactInfo");
        return info == null ? null : new InteractInfo(info);
    }

    public DisplayConfig getDisplayConfig() {
        JSONObject config = json.optJSONObject("displayConfig");
        return config == null ? null : new DisplayConfig(config);
    }

    public static class InteractInfo {
        private final JSONObject json;

        InteractInfo(JSONObject json) {
            this.json = json;
        }

        public String getUrl() {
            return json.optString("url");
        }
    }

    public static class DisplayConfig {
        private final JSONObject json;

        DisplayConfig(JSONObject json) {
            this.json = json;
        }

        public int getShowType() {
            return json.optInt("showType", 1);
        }
    }
}
