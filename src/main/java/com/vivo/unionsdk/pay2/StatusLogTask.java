/*
 * Logs the status code it was built with, appended to a fixed prefix. It then starts the host's
 * account helper. The code is fixed at construction, and the task does nothing more with it.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class StatusLogTask implements Runnable {

    public final UnionSdkManager2 host;
    public final int code;

    public StatusLogTask(UnionSdkManager2 host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void run() {
        String message = StringDecoder.timer(new byte[]{}, 128) + code;
        Logger.debug(StringDecoder3.INSTANCE(new byte[]{}, 72), message);
        UnionSdkManager2.getAccountHelper(host).start();
    }
}
