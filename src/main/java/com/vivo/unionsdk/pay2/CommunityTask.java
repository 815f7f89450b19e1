package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.VivoCommunityCallback;

/** Community request: without a ready service the callback learns at once that it failed; else the service's
 * answer reaches it through onCommunityResult. */
public class CommunityTask implements Runnable {
    public final UnionSdkManager2 host;
    public final VivoCommunityCallback callback;

    public CommunityTask(UnionSdkManager2 host, VivoCommunityCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!UnionSdkManager2.checkReady(host, false)) {
            if (callback != null) {
                callback.onCommunityResult(false, null, null);
            }
            return;
        }
        UnionSdkManager2.setCommunityCallback(host, callback);
    }
}
