/*
 * Forwards a key/value command to the server once the host is ready, and does nothing otherwise.
 * For installed versions of 640 or below, the callback is answered at once with a fixed result and
 * empty data. For later versions, the callback is registered under the key and a VivoUnionCommand
 * carrying the pair is sent.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.AppUtils;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class UnionCommandTask implements Runnable {

    public final UnionSdkManager2 host;
    public final Context context;
    public final VivoCallback callback;
    public final String key;
    public final String value;

    public UnionCommandTask(UnionSdkManager2 host,
                            Context context, VivoCallback callback, String key2,
                            String value) {
        this.host = host;
        this.context = context;
        this.callback = callback;
        this.key = key2;
        this.value = value;
    }

    @Override
    public void run() {
        if (UnionSdkManager2.checkReadyWithToast(host)) {
            int versionCode = AppUtils.getVersionCode(context, StringDecoder3.INSTANCE(new byte[]{}, 222));
            // The boundary is inclusive: 640 gets the immediate reply and 641 sends the command.
            if (versionCode <= 640) {
                callback.onCallbackResult(key, StringDecoder.timer(new byte[]{}, 215), "");
                return;
            }
            // The callback is registered by key before sending, so it is already in place when the
            // reply for that key arrives.
            UnionSdkManager2.getPendingCallbacks(host).put(key, callback);
            VivoUnionCommand data = new VivoUnionCommand();
            data.setCommandParams(key, value);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), data);
        }
    }
}
