/*
 * Receives the pay info produced by the request that PayButtonListener sent, and reaches the
 * dialog through that listener's field. A null result reports failure code 105 and cancels the
 * dialog. Otherwise payment starts on the dialog's activity with a PayInfoCallback chained to this
 * handler.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.pay2.UnionSdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder3;

public class PayResultHandler implements PayCallback {
    public final PayButtonListener buttonListener;

    public PayResultHandler(PayButtonListener payButtonListener) {
        this.buttonListener = payButtonListener;
    }

    @Override
    public void onPayInfo(VivoPayInfo payInfo) {
        if (payInfo == null) {
            AuthenticManager.getInstance().onVerifyFailed(105);
            this.buttonListener.dialog.cancel();
            // The early return keeps the null payInfo from reaching startPay.
            return;
        }
        // The cast requires getActivity to return an Activity, because startPay takes one to run
        // the payment.
        Activity activity = (Activity) this.buttonListener.dialog.getActivity();
        Logger.log(StringDecoder3.decode(new byte[]{}, 91), StringDecoder3.decode(new byte[]{}, 215));
        UnionSdkManager.getInstance().getHandler().startPay(activity, payInfo, new PayInfoCallback(this));
    }
}
