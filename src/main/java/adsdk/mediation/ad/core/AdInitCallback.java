package adsdk.mediation.ad.core;

/**
 * What an ad agent needs to start its ad SDK.
 */
public interface AdInitCallback {
    String getAppId();
}
