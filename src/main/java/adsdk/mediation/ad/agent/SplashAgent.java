package adsdk.mediation.ad.agent;

import adsdk.mediation.ad.core.AdItem;
import adsdk.mediation.ad.core.AdListener;

/**
 * An ad network's splash sub-agent; it waits for {@link #initAgent} before it shows.
 */
public abstract class SplashAgent extends BaseAgent {
    public InitAgent initAgent;

    public abstract void openSplash(String codeId, String splashEvent, String splashIntervalEvent,
            String splashSurfaceType);

    public abstract void loadSplash(AdItem item);

    public abstract void showSplash(AdItem item, AdListener listener);

    public abstract void closeSplash();
}
