package adsdk.mediation.ad.agent;

import adsdk.mediation.ad.core.AdInitCallback;

/**
 * An ad network's start: {@link #initialized} once its SDK is ready; loads wait for it.
 */
public abstract class InitAgent extends BaseAgent {
    public boolean initialized;

    /** Handed to the start by the ad agent. */
    public interface InitListener {
    }

    public abstract void initAdSource(AdInitCallback callback, InitListener listener);
}
