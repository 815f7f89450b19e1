package com.vivo.ic.dm;

/** Stand-in for the channel download library's record of one download. */
public class DownloadInfo {
    private final long id;
    private final String uri;
    private final String fileName;
    private final String hint;
    private final long lastMod;

    public DownloadInfo(long id, String uri, String fileName, String hint, long lastMod) {
        this.id = id;
        this.uri = uri;
        this.fileName = fileName;
        this.hint = hint;
        this.lastMod = lastMod;
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }

    public long getLastMod() {
        return lastMod;
    }
}
