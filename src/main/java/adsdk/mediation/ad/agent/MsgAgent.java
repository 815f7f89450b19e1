package adsdk.mediation.ad.agent;

import adsdk.mediation.ad.core.AdItem;

/**
 * An ad network's feed, native, express, template and custom ("message") sub-agent.
 */
public abstract class MsgAgent extends BaseAgent {
    public abstract void loadFeed(AdItem item);

    public abstract void loadNative(AdItem item);

    public abstract void loadExpress(AdItem item);

    public abstract void loadTemplate(AdItem item);

    public abstract void loadCustom(AdItem item);
}
