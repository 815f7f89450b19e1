package app.sdk.common.common.ad;

import app.core.sdk.ads.module.ApplicationHolder;

/** Where the ad stats find the running application. */
public final class AppConfig {
    private AppConfig() {
    }

    public static ApplicationHolder getContextHolder() {
        return ApplicationHolder.instance;
    }
}
