package sdk.ads.banner.init;

import ads.sdk.vivo.core.VivoInitManager;

/**
 * The native agent's name for the channel SDK's init manager.
 */
public final class AdInitManager {
    private AdInitManager() {
    }

    public static VivoInitManager getInstance() {
        return VivoInitManager.getInstance();
    }
}
