/*
 * Banner contract for each ad network: it loads an item's banner, opens it with a listener for
 * events, and later closes it.
 */
package adsdk.mediation.ad.agent;

import adsdk.mediation.ad.core.AdItem;
import adsdk.mediation.ad.core.AdListener;

/**
 * An ad network's banner sub-agent.
 */
public abstract class BannerAgent extends BaseAgent {
    public abstract void loadBanner(AdItem item);

    public abstract void openBanner(AdItem item, AdListener listener);

    public abstract void closeBanner(AdItem item);
}
