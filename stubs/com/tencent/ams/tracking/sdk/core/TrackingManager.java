package com.tencent.ams.tracking.sdk.core;

import android.content.Context;

/**
 * Stand-in for the AMS tracking SDK (outside code, not served): it keeps the config it is given and hands
 * tracking URLs on unchanged (no tracking macros are filled in here).
 */
public class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();
    private Context context;
    private String config;

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String config) {
        this.context = context;
        this.config = config;
    }

    public String buildUrl(String url) {
        return url;
    }
}
