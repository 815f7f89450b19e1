package com.qq.e.comm.plugin.model;

/** Stand-in for the com.qq.e plug-in's app info of a download ad: keeps what it is given. */
public class AppInfo {
    private AppChannelInfo channelInfo;
    private String packageName;
    private int rating;
    private long downloadCount;
    private double score;
    private String name;
    private String iconUrl;
    private String description;
    private long packageSize;
    private int status;

    public void setChannelInfo(AppChannelInfo channelInfo) { this.channelInfo = channelInfo; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setRating(int rating) { this.rating = rating; }
    public void setDownloadCount(long downloadCount) { this.downloadCount = downloadCount; }
    public void setScore(double score) { this.score = score; }
    public void setName(String name) { this.name = name; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setDescription(String description) { this.description = description; }
    public void setPackageSize(long packageSize) { this.packageSize = packageSize; }
    public void setStatus(int status) { this.status = status; }
}
