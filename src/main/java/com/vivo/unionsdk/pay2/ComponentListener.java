/*
 * Passes each configuration change to the host's account helper when there is one; low-memory
 * calls do nothing.
 */
package com.vivo.unionsdk.pay2;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/** Hands configuration changes to the session owner. */
public class ComponentListener implements ComponentCallbacks {
    public final UnionSdkManager2 host;

    public ComponentListener(UnionSdkManager2 host) {
        this.host = host;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // With no helper yet, the change is simply lost.
        if (UnionSdkManager2.getAccountHelper(host) != null) {
            UnionSdkManager2.getAccountHelper(host).onConfigChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
