package app.sdk.core.support.config;

import android.app.Application;
import android.content.Context;

import app.core.sdk.ads.module.ApplicationHolder;

/**
 * The running Application (as the start's ApplicationHolder has it) for the analytics, report and tracking code,
 * and the install attribution that the tracking plugin learns.
 */
public final class AppConfig {
    private static final AppConfig instance = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public Application getApplication() {
        return ApplicationHolder.instance.getApplication();
    }

    public Context getContext() {
        return getApplication();
    }

    /** Keeps the channel, campaign and attribution type of this install for every later run. */
    public void everyRun(String channel, String campaign, int type) {
        Application application = getApplication();
        if (application == null) return;
        application.getSharedPreferences("attribution", Context.MODE_PRIVATE).edit()
                .putString("channel", channel)
                .putString("campaign", campaign)
                .putInt("type", type)
                .apply();
    }
}
