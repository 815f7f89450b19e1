package com.qq.e.comm.plugin.identity.provider;

import android.content.Context;

/**
 * Stand-in for the com.qq.e plug-in's advertising-id provider. No advertising-id service is available here:
 * load finds none and the id is "".
 */
public class AaidProvider implements IdProvider {
    private volatile String id = "";
    private volatile boolean loaded;

    public void load(Context context) {
        loaded = true;
    }

    @Override
    public String getId(Context context) {
        return id;
    }
}
