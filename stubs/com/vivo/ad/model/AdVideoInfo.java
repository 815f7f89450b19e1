/* Stand-in for the channel ad SDK's reward-video config model: keeps the JSON it is given and reads its fields. */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdVideoInfo {
    private final JSONObject json;

    public AdVideoInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public int getPanelStyle() {
        return json.optInt("panelStyle");
    }

    public int getPanelType() {
        return json.optInt("panelType");
    }

    public int getFlags() {
        return json.optInt("flags");
    }

    public int getCloseShowPercent() {
        return json.optInt("closeShowPercent");
    }

    public int getCheckInterval() {
        return json.optInt("checkInterval");
    }

    public int getProgressInterval() {
        return json.optInt("progressInterval");
    }

    public int getRewardTime() {
        return json.optInt("rewardTime");
    }

    public long getEndCardDelay() {
        return json.optLong("endCardDelay");
    }

    public boolean isOriginalSound() {
        return json.optBoolean("originalSound");
    }

    public List<AdRankItem> getPanelItems() {
        List<AdRankItem> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("panelItems");
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new AdRankItem(array.optJSONObject(i)));
        }
        return items;
    }
}
