package app.sdk.core.support.config;

import android.app.Application;
import android.content.Context;

import com.device.info.DeviceInfo;

/**
 * Holds the running Application for code that has no context of its own (the analytics, report and tracking
 * code), and keeps the install attribution that the tracking plugin learns.
 */
public final class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private Application application;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /** Called once at the start with the Application. */
    public void attach(Application app) {
        application = app;
        DeviceInfo.init(app);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** Keeps the channel, campaign and attribution type of this install for every later run. */
    public void everyRun(String channel, String campaign, int type) {
        if (application == null) return;
        application.getSharedPreferences("attribution", Context.MODE_PRIVATE).edit()
                .putString("channel", channel)
                .putString("campaign", campaign)
                .putInt("type", type)
                .apply();
    }
}
