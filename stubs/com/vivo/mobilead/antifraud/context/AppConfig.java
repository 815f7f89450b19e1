package com.vivo.mobilead.antifraud.context;

/**
 * Stand-in for the anti-fraud module's remote config. The remote config service is not rebuilt: no extra
 * polling rounds and no extended collection until the server says otherwise.
 */
public class AppConfig {
    private volatile int retryLimit;
    private volatile boolean enabled;

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
