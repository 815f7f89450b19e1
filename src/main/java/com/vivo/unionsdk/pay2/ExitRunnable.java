package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.utils.AppUtils;

/** The game service was installed, replaced or removed: the game exits, as its session is gone. */
public class ExitRunnable implements Runnable {
    public final UnionSdkManager2 host;

    public ExitRunnable(UnionSdkManager2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        AppUtils.killProcess();
    }
}
