package com.qq.e.comm.plugin.ad;

/** Stand-in for the com.qq.e plug-in's ad placement: its id and ad type. */
public class AdPlacement {
    private final String posId;
    private final AdType adType;

    public AdPlacement(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() { return posId; }
    public AdType getAdType() { return adType; }
}
