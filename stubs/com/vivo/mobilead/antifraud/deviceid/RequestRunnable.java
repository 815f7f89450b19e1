package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/** Stand-in for the anti-fraud module's device-id request: reads the id and hands it to the caller. */
public final class RequestRunnable implements Runnable {
    private final DeviceIdFetcher fetcher;
    private final boolean async;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public RequestRunnable(DeviceIdFetcher fetcher, boolean async, VivoAntiFraud.IDeviceIdCallback callback) {
        this.fetcher = fetcher;
        this.async = async;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (async) {
            fetcher.startPolling();
        }
        String id = fetcher.getDeviceId();
        if (callback != null) {
            callback.onResult(id);
        }
    }
}
