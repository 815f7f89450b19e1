package adsdk.mediation.ad.core;

import ads.sdk.base.core.AdCallback;

/**
 * The caller's side of an ad opened through an ad agent.
 */
public interface AdListener extends AdCallback {
}
