/* Stand-in for the channel ad SDK's click/macro info model: keeps what it is given. */
package com.vivo.ad.model;

public class AdInfo {
    private final String adId;
    private int scene;
    private int style;
    private int area;
    private int mode;
    private int state;
    private double offsetX;
    private double offsetY;

    public AdInfo(String adId) {
        this.adId = adId;
    }

    public String getAdId() { return adId; }
    public int getScene() { return scene; }
    public int getStyle() { return style; }
    public void setStyle(int style) { this.style = style; }
    public int getArea() { return area; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public void setOffsetX(double offsetX) { this.offsetX = offsetX; }
    public void setOffsetY(double offsetY) { this.offsetY = offsetY; }
}
