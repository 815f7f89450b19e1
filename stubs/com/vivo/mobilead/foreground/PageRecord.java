package com.vivo.mobilead.foreground;

/** Stand-in for the ad SDK's record of a package waiting for its install: name, when recorded, stopped. */
public class PageRecord {
    private String pageName;
    private long createTime;
    private boolean stopped;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }
}
