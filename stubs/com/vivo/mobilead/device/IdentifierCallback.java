package com.vivo.mobilead.device;

/** Stand-in for the ad SDK's identifier result callback. */
public interface IdentifierCallback {
    void onSuccess(String id);

    void onFailure(Exception e);
}
