/*
 * Runnable that logs the name of the thread running it and then has TaskRunner flush its tasks.
 */
package com.qq.ads.comm.plugin.util;

import app.ad.splash.util.decoder.StringDecoder;

public final class ThreadNameLogger implements Runnable {
    @Override
    public void run() {
        Logger.log(StringDecoder.decode(new byte[]{}, 5), Thread.currentThread()
                .getName());
        TaskRunner.flushTasks();
    }
}
