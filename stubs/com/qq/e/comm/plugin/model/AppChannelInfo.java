package com.qq.e.comm.plugin.model;

/** Stand-in for the com.qq.e plug-in's channel package info of a download ad: keeps what it is given. */
public class AppChannelInfo {
    private String channelId;
    private String channelName;
    private long versionCode;
    private String versionName;
    private String downloadUrl;
    private String packageName;

    public void setChannelId(String channelId) { this.channelId = channelId; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public void setVersionCode(long versionCode) { this.versionCode = versionCode; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
}
