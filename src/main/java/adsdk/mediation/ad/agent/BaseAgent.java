package adsdk.mediation.ad.agent;

/**
 * Base of an ad network's per-format sub-agent that {@link adsdk.mediation.ad.core.AdAgent} routes to.
 */
public abstract class BaseAgent {
    /** Drops the ad of the request with this key that was loaded but not shown in time. */
    public abstract void clearTimeout(String adKey);
}
