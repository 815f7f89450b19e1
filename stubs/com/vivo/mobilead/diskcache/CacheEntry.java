package com.vivo.mobilead.diskcache;

/** Stand-in for the ad SDK's cache entry: a key, its content and when it was stored. */
public class CacheEntry {
    private final String key;
    private final String content;
    private final long time;

    public CacheEntry(String key, String content, long time) {
        this.key = key;
        this.content = content;
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
