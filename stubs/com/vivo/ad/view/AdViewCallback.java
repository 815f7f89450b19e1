package com.vivo.ad.view;

/** Stand-in for the ad SDK's ad view callback type. */
public interface AdViewCallback {
}
