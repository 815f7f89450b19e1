package adsdk.mediation.ad.nativead;

/**
 * A native ad that an ad agent hands out; the base agent has none.
 */
public class NativeAd {
}
