package com.vivo.mobilead.antifraud.context;

import android.content.Context;

/** Stand-in for the anti-fraud module's context holder and its config. */
public final class AppContextHolder {
    public static volatile Context context;
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private final AppConfig config = new AppConfig();

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public AppConfig getConfig() {
        return config;
    }
}
