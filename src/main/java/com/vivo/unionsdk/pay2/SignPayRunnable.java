/*
 * Runs one sign-and-pay (agreement) request against the shared state of UnionSdkManager2. When the
 * manager is ready, it validates the sign info, checks that the pay app supports ordering,
 * registers the callback under the agreement number, fills in a missing uid and sends a type 49
 * JumpCommand. Failures are reported through the callback with -3 (invalid info) or -1 (version
 * check failed). When the manager is not ready, the request is saved in the pending fields under
 * action code 5 and a progress indicator is shown.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.HandlerRegistry;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;

public class SignPayRunnable implements Runnable {
    public final Activity activity;
    public final SignPayResultCallback callback;
    public final UnionSdkManager2 controller;
    public final SignPayInfo signInfo;

    public SignPayRunnable(UnionSdkManager2 manager, SignPayInfo info, SignPayResultCallback callback, Activity activity) {
        this.controller = manager;
        this.signInfo = info;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkManager2.checkReadyWithToast(this.controller)) {
            UnionSdkManager2.setPendingAction(this.controller, -1);
            // Invalid sign info is logged and answered with -3, and no command is sent.
            if (!this.signInfo.check()) {
                Logger.info(StringDecoder.decode(new byte[0], 211), this.signInfo.toString());
                this.callback.onSignPayResult(-3, null);
                return;
            } else if (UnionSdkManager2.getAssistManager(this.controller).checkPayAppVersionForOrder(this.activity)) {
                // Keyed by the agreement number, so the callback is registered before the command
                // goes out.
                UnionSdkManager2.getPendingSignPayCallbacks(this.controller).put(this.signInfo.getCpAgreementNo(), this.callback);
                // An empty uid is taken from the registered handler for this package; if no
                // handler exists, the uid stays empty and the command is still sent.
                if (TextUtils.isEmpty(this.signInfo.getUid())) {
                    PluginInfo2 pi = HandlerRegistry.getInstance().getHandler(UnionSdkManager2.getPackageName(this.controller));
                    if (pi != null) {
                        this.signInfo.setUid(pi.getName2());
                    }
                }
                JumpCommand cmd = new JumpCommand(this.activity, 49, this.signInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), cmd);
                return;
            } else {
                // The pay app failed checkPayAppVersionForOrder, so the request is answered with
                // -1.
                this.callback.onSignPayResult(-1, null);
                return;
            }
        }
        // Action code 5 marks a deferred sign-pay; the activity, info and callback are stored
        // alongside it.
        UnionSdkManager2.setPendingAction(this.controller, 5);
        UnionSdkManager2.setPendingActivity(this.controller, this.activity);
        UnionSdkManager2.setPendingSignPayInfo(this.controller, this.signInfo);
        UnionSdkManager2.setPendingSignPayCallback(this.controller, this.callback);
        UnionSdkManager2.showProgress(this.controller, this.activity);
    }
}
