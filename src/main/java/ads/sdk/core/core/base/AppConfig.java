package ads.sdk.core.core.base;

import ads.sdk.base.core.AdManager;

/**
 * The channel facade's name for the ad holder.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static AdManager getCurrent() {
        return AdManager.getManager();
    }
}
