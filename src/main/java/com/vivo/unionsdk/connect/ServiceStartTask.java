/*
 * Runs the first bind attempt that ServiceConnector.start posts, then logs the version code and
 * the bind result. If that bind fails, it hands off to bindWithRetry as long as fewer than three
 * attempts have been counted.
 */
package com.vivo.unionsdk.connect;

import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.SecondaryStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public class ServiceStartTask implements Runnable {
    public final ServiceConnector owner;

    public ServiceStartTask(ServiceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean isLaunch = ServiceConnector.tryBindService(owner);
        String msg = StringDecoder.decode(new byte[]{}, 241) + ServiceConnector.getVersionCodeOf(owner)
                + SecondaryStringDecoder.decode(new byte[]{}, 239) + isLaunch;
        Logger.debug(SecondaryStringDecoder.decode(new byte[]{}, 15), msg);
        // tryBindService does not increment retryCount, so this attempt is not counted and
        // bindWithRetry can still make up to three more.
        if (!isLaunch && ServiceConnector.getRetryCount(owner) < 3) {
            ServiceConnector.retryBind(owner);
        }
    }
}
