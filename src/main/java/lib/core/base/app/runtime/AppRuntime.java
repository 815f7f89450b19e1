package lib.core.base.app.runtime;

import android.content.Context;

import com.configs.ConfigHelper;

import app.core.sdk.ads.module.ApplicationHolder;
import lib.core.base.app.config.AppConfig;

/** The running app as the startup switches see it: its context and its runtime settings (ConfigHelper). */
public final class AppRuntime {
    private static final AppRuntime INSTANCE = new AppRuntime();

    private final AppConfig config = new AppConfig(new AppConfig.Source() {
        @Override
        public String get(String name) {
            return ConfigHelper.getValue(name);
        }
    });

    private AppRuntime() {
    }

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public AppConfig load() {
        return config;
    }

    public Context getContext() {
        return ApplicationHolder.instance.getApplication();
    }
}
