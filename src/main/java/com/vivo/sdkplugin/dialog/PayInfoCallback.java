package com.vivo.sdkplugin.dialog;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.pay2.AuthenticManager;

/**
 * The result of buying the game from the buy prompt ends the licence check: paid passes it, anything else fails it
 * with the pay's result code.
 */
public class PayInfoCallback implements VivoPayCallback {
    public final PayResultHandler resultHandler;

    public PayInfoCallback(PayResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
        if (resultCode == 0) {
            AuthenticManager.getInstance().onVerifyOk();
        } else {
            AuthenticManager.getInstance().onVerifyFailed(resultCode);
        }
    }
}
