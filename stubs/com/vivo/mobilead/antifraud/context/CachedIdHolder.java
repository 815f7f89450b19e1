package com.vivo.mobilead.antifraud.context;

/** Stand-in for the anti-fraud module's in-memory server id. */
public final class CachedIdHolder {
    public static volatile String cachedId;

    private CachedIdHolder() {
    }
}
