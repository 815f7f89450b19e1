package com.qq.e.comm.plugin.model;

import org.json.JSONObject;

/**
 * Stand-in for the com.qq.e plug-in's parsed ad: it keeps the ad's JSON and the values it is given. The app info
 * is parsed from the JSON by the plug-in's own parser.
 */
public class BaseAdInfo {
    private final String posId;
    private final JSONObject data;
    private String adId;
    private String reportUrl;
    private String trackUrl;
    private boolean needsReport;
    private int productType;
    private int actionType;
    private long timestamp = -1;
    private String colorConfigKey;
    private AppInfo appInfo;
    private DpaFloatingZone dpaFloatingZone;

    public BaseAdInfo(String posId, JSONObject data) {
        this.posId = posId;
        this.data = data != null ? data : new JSONObject();
    }

    public String getPosId() { return posId; }
    public JSONObject getData() { return data; }
    public String getAdId() { return adId; }
    public BaseAdInfo setAdId(String adId) { this.adId = adId; return this; }
    public String getReportUrl() { return reportUrl; }
    public BaseAdInfo setReportUrl(String reportUrl) { this.reportUrl = reportUrl; return this; }
    public String getTrackUrl() { return trackUrl; }
    public boolean needsReport() { return needsReport; }
    public BaseAdInfo setNeedsReport(boolean needsReport) { this.needsReport = needsReport; return this; }
    public int getProductType() { return productType; }
    public int getActionType() { return actionType; }
    public BaseAdInfo setActionType(int actionType) { this.actionType = actionType; return this; }
    public long getTimestamp() { return timestamp; }
    public boolean hasTimestamp() { return timestamp >= 0; }
    public String getColorConfigKey() { return colorConfigKey; }

    public boolean isAppAd() {
        return com.qq.ads.comm.plugin.util.AppInfoParser.isAppAd(data);
    }

    public synchronized AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = com.qq.ads.comm.plugin.util.AppInfoParser.parseAppInfo(data);
        }
        return appInfo;
    }

    public DpaFloatingZone getDpaFloatingZone() { return dpaFloatingZone; }
}
