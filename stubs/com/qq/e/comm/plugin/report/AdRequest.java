package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

/** Stand-in for the com.qq.e plug-in's report context of one ad request. */
public class AdRequest {
    private String posId;
    private AdType adType;
    private String adId;
    private JSONObject adData;

    public static AdRequest fromAdInfo(BaseAdInfo adInfo) {
        AdRequest request = new AdRequest();
        if (adInfo != null) {
            request.setPosId(adInfo.getPosId());
            request.setAdId(adInfo.getAdId());
            request.setAdData(adInfo.getData());
        }
        return request;
    }

    public AdRequest setPosId(String posId) { this.posId = posId; return this; }
    public String getPosId() { return posId; }
    public AdRequest setAdType(AdType adType) { this.adType = adType; return this; }
    public AdType getAdType() { return adType; }
    public AdRequest setAdId(String adId) { this.adId = adId; return this; }
    public String getAdId() { return adId; }
    public AdRequest setAdData(JSONObject adData) { this.adData = adData; return this; }
}
