package ads.base.base.common;

import ads.sdk.base.core.AdManager;

/**
 * The floating-icon agent's name for the ad holder.
 */
public final class Utils {
    private Utils() {
    }

    public static AdManager getInstance() {
        return AdManager.getManager();
    }
}
