/*
 * Rewarded-video contract for each ad network: it loads, opens and closes the video for one
 * AdItem.
 */
package adsdk.mediation.ad.agent;

import adsdk.mediation.ad.core.AdItem;

/**
 * An ad network's rewarded-video sub-agent.
 */
public abstract class RewardVideoAgent extends BaseAgent {
    public abstract void loadVideo(AdItem item);

    public abstract void openVideo(AdItem item);

    public abstract void closeVideo(AdItem item);
}
