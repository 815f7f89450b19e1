/* Stand-in for the channel ad SDK's internal config manager: turns the config content into an AdModel and keeps it. */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private volatile AdModel adModel;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdModel parseAdModel(JSONObject content) {
        adModel = new AdModel(content);
        return adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }
}
