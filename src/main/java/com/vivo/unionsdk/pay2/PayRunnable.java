/*
 * Runs one payment request against the shared state of UnionSdkManager2. When the manager is
 * ready, it checks the pay app and hands the order to the assist manager. If that succeeds, it
 * registers the callback, builds a JumpCommand whose type depends on the order's account fields
 * and the installed app version, sends it to the command server and reports the payment. When the
 * manager is not ready, it saves every argument in the manager's pending fields under action code
 * 2 and shows a progress indicator instead.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.connect.SessionState;
import com.vivo.unionsdk.utils.AppUtils;

import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PayRunnable implements Runnable {
    public final Activity activity;
    public final VivoPayCallback callback;
    public final UnionSdkManager2 controller;
    public final VivoPayInfo payInfo;
    public final int requestCode;

    public PayRunnable(UnionSdkManager2 manager, VivoPayInfo info, Activity activity, VivoPayCallback callback, int rc) {
        this.controller = manager;
        this.payInfo = info;
        this.activity = activity;
        this.callback = callback;
        this.requestCode = rc;
    }

    @Override
    public void run() {
        // Only the branches below assign this; on a path where the strategy is not a
        // ServiceConnector it stays null and is passed on as is.
        JumpCommand cmd = null;
        if (UnionSdkManager2.checkReadyWithToast(this.controller)) {
            // Resets the pending action to -1 because this request is being handled now rather
            // than saved for later.
            UnionSdkManager2.setPendingAction(this.controller, -1);
            if (UnionSdkManager2.isDebugMode(this.controller)) {
                Toast.makeText(UnionSdkManager2.getAppContext(this.controller), SdkStrings.getString(StringDecoder3.decode(new byte[0], 27)), Toast.LENGTH_LONG).show();
            }
            // True when the order carries an external uid; passed on to startPayWithChannel.
            boolean authorized = !TextUtils.isEmpty(this.payInfo.getExtUid());
            // Orders without a second number skip the version check. Orders with one continue only
            // if checkPayAppVersion passes; otherwise run returns with nothing sent.
            if (!this.payInfo.hasSecondNum() || UnionSdkManager2.getAssistManager(this.controller).checkPayAppVersion(this.activity)) {
                // If startPayWithChannel returns false, run ends with no broadcast, no callback
                // registration and no command.
                if (UnionSdkManager2.getAssistManager(this.controller).startPayWithChannel(this.activity, this.payInfo, this.callback, this.requestCode, UnionSdkManager2.getAppType(this.controller), authorized)) {
                    UnionSdkManager2.sendLaunchBroadcast(this.controller);
                    // The callback is registered under the order's callback key before any command
                    // is sent.
                    UnionSdkManager2.getPendingPayCallbacks(this.controller).put(this.payInfo.getCallbackKey(), this.callback);
                    // Three cases are handled here. With no external uid and no openid, an app
                    // version below 1500 (for example 1499) builds type 27, and 1500 or above
                    // builds type 39 from toMapParams. If either id is present, type 40 is built
                    // from buildPayParams.
                    if (TextUtils.isEmpty(this.payInfo.getExtUid()) && TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
                        if (AppUtils.getVersionCode(UnionSdkManager2.getAppContext(this.controller), StringDecoder3.decode(new byte[0], 128)) < 1500) {
                            // unitConvert is called only on this older-version path, before the
                            // parameter map is built.
                            this.payInfo.unitConvert();
                            Map params = this.payInfo.toMapParams();
                            params.put(StringDecoder.decode(new byte[0], 190), String.valueOf(this.requestCode));
                            SessionState ss = UnionSdkManager2.getAccountHelper(this.controller).getStrategy();
                            // registerClient(0) and the type 27 command happen only when the
                            // account strategy is a ServiceConnector.
                            if (ss instanceof ServiceConnector) {
                                ((ServiceConnector) ss).registerClient(0);
                                cmd = new JumpCommand(this.activity, 27, params);
                            }
                        } else {
                            Map params2 = this.payInfo.toMapParams();
                            params2.put(StringDecoder.decode(new byte[0], 100), String.valueOf(this.requestCode));
                            cmd = new JumpCommand(this.activity, 39, params2);
                        }
                    } else {
                        SessionState ss2 = UnionSdkManager2.getAccountHelper(this.controller).getStrategy();
                        Map params3 = UnionSdkManager2.buildPayParams(this.controller, this.payInfo);
                        params3.put(StringDecoder.decode(new byte[0], 181), String.valueOf(this.requestCode));
                        if (ss2 instanceof ServiceConnector) {
                            cmd = new JumpCommand(this.activity, 40, params3);
                        }
                    }
                    // Logging, sending and reporting run after every branch of the command choice
                    // above.
                    UnionSdkManager2.logPayInfo(this.controller, this.payInfo);
                    CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), cmd);
                    ReportHelper.reportPay(this.activity, this.payInfo);
                    return;
                }
                return;
            }
            return;
        }
        // Not ready: code 2 plus the activity, order, callback and request code are kept on the
        // manager so the request is not lost.
        UnionSdkManager2.setPendingAction(this.controller, 2);
        UnionSdkManager2.setPendingActivity(this.controller, this.activity);
        UnionSdkManager2.setPendingPayInfo(this.controller, this.payInfo);
        UnionSdkManager2.setPendingPayCallback(this.controller, this.callback);
        UnionSdkManager2.setPendingPayType(this.controller, this.requestCode);
        UnionSdkManager2.showProgress(this.controller, this.activity);
    }
}
