package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.VibrateStatusCallback;

/** Asks whether the service can vibrate: without a ready service or that ability the answer is -1 at once;
 * else the service's answer reaches the callback through onVibrateStatus. */
public class VibrateTask implements Runnable {
    public final UnionSdkManager2 host;
    public final VibrateStatusCallback callback;

    public VibrateTask(UnionSdkManager2 host, VibrateStatusCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        UnionSdkManager2.setVibrateCallback(host, callback);
        if (!UnionSdkManager2.checkReady(host, false)
                || !UnionSdkManager2.getAssistManager(host).hasPayCommandAbility()) {
            host.onVibrateStatus(-1);
        }
    }
}
