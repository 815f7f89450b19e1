/*
 * Requests real-name information when the host is ready, and does nothing otherwise. The callback
 * is first stored on the host. For installed versions from 1 to 639, the callback is told the
 * query failed. Otherwise a GetRealNameInfoCommand is sent to the server and the stored callback
 * is left in place for the reply.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.AppUtils;

import app.ad.splash.util.decoder.StringDecoder3;

public class RealNameQueryTask implements Runnable {

    public final UnionSdkManager2 host;
    public final VivoRealNameInfoCallback callback;
    public final Activity activity;

    public RealNameQueryTask(UnionSdkManager2 host, VivoRealNameInfoCallback callback, Activity activity) {
        this.host = host;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkManager2.checkReadyWithToast(host)) {
            UnionSdkManager2.setRealNameInfoCallback(host, callback);
            int versionCode = AppUtils.getVersionCode(activity, StringDecoder3.INSTANCE(new byte[]{}, 196));
            // A version of 0 or less is not treated as too old and falls through to sending the
            // command. For example, 0 sends, 639 fails and 640 sends.
            if (versionCode > 0 && versionCode < 640) {
                // The callback is read back from the host and cleared after the failure call, so
                // that failure is reported only once.
                if (UnionSdkManager2.getRealNameInfoCallback(host) != null) {
                    UnionSdkManager2.getRealNameInfoCallback(host).onGetRealNameInfoFailed();
                    UnionSdkManager2.setRealNameInfoCallback(host, null);
                }
            } else {
                GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        }
    }
}
