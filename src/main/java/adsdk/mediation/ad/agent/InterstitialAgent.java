/*
 * Interstitial and full-screen contract for each ad network. Each format has its own load, open
 * and close, and each takes the AdItem of one request.
 */
package adsdk.mediation.ad.agent;

import adsdk.mediation.ad.core.AdItem;

/**
 * An ad network's interstitial and full-screen sub-agent.
 */
public abstract class InterstitialAgent extends BaseAgent {
    public abstract void loadInterstitial(AdItem item);

    public abstract void loadFullScreen(AdItem item);

    public abstract void openInterstitial(AdItem item);

    public abstract void openFullScreen(AdItem item);

    public abstract void closeInterstitial(AdItem item);

    public abstract void closeFullScreen(AdItem item);
}
