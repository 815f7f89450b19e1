package com.vivo.mobilead.manager;

/** Stand-in for the ad SDK's app state: whether the app is in the foreground, and how often it came and went. */
public class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();
    private volatile boolean foreground;
    private volatile int foregroundCount;
    private volatile int backgroundCount;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        foregroundCount++;
    }

    public void onBackground() {
        backgroundCount++;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

}
