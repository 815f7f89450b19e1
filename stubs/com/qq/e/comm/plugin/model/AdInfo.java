package com.qq.e.comm.plugin.model;

/** Stand-in for the com.qq.e plug-in's ad-request info: placement id, ad type code and extended-style flag. */
public class AdInfo {
    private final String placementId;
    private final int adType;
    private final boolean extendedStyle;

    public AdInfo(String placementId, int adType, boolean extendedStyle) {
        this.placementId = placementId;
        this.adType = adType;
        this.extendedStyle = extendedStyle;
    }

    public String getPlacementId() { return placementId; }
    public int getAdType() { return adType; }
    public boolean hasExtendedStyle() { return extendedStyle; }
}
