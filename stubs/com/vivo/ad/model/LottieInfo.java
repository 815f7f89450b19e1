/*
 * Stand-in for the channel ad SDK's lottie-node config: action type (1, 2 slide; 3, 4 click; 5 download by shake;
 * 7 plays once), source, click area and shake settings.
 */
package com.vivo.ad.model;

public class LottieInfo {
    private int actionType = -1;
    private String source;
    private ClickArea clickArea;
    private ShakeConfig shakeConfig;

    public static boolean isSlideAction(int actionType) {
        return actionType == 1 || actionType == 2;
    }

    public static boolean isNormalClick(int actionType) {
        return actionType == 3 || actionType == 4;
    }

    public static boolean isDownloadAction(int actionType) {
        return actionType == 5;
    }

    public void setActionType(int actionType) { this.actionType = actionType; }
    public int getAnimType() { return actionType; }
    public void setSource(String source) { this.source = source; }
    public String getSourceUrl() { return source; }
    public void setClickArea(ClickArea clickArea) { this.clickArea = clickArea; }
    public void setShakeConfig(ShakeConfig shakeConfig) { this.shakeConfig = shakeConfig; }
    public ShakeConfig getShakeConfig() { return shakeConfig; }
}
