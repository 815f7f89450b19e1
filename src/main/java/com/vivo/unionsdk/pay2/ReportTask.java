/*
 * Logs a fixed message, then asks the host to hide the assist view for the host's own package. The
 * request uses no delay and a fixed tag string.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder3;

public class ReportTask implements Runnable {

    public final UnionSdkManager2 host;

    public ReportTask(UnionSdkManager2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        Logger.debug(StringDecoder3.INSTANCE(new byte[]{}, 247),
                StringDecoder3.INSTANCE(new byte[]{}, 247));
        UnionSdkManager2.hideAssistView(host, UnionSdkManager2.getPackageName(host), 0L,
                StringDecoder3.INSTANCE(new byte[]{}, 235));
    }
}
