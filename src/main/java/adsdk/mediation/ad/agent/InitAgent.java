package adsdk.mediation.ad.agent;

import adsdk.mediation.ad.core.AdInitCallback;

/**
 * An ad network's start: {@link #initialized} once its SDK is ready; loads wait for it.
 */
public abstract class InitAgent extends BaseAgent {
    public boolean initialized;

    /** Told when the start ends; each hook is optional. */
    public interface InitListener {
        default void onInitSuccess() {
        }

        default void onInitFailed(String message) {
        }
    }

    public abstract void initAdSource(AdInitCallback callback, InitListener listener);
}
