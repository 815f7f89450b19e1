/*
 * Checks that an SdkRequest has an app id, activity, callback, token, open id and signature, in
 * that order, and records a message for the first one that fails. If nothing failed, the request
 * proceeds; otherwise the message is logged and AuthenticManager is told verification failed with
 * code 100.
 */
package com.vivo.sdkplugin.verify;

import android.text.TextUtils;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ParamCheckAction implements AuthAction {

    @Override
    public void doAction(AuthRequest request) {
        Logger.info(StringDecoder3.INSTANCE(new byte[]{}, 243), StringDecoder3.INSTANCE(new byte[]{}, 17));
        SdkRequest sdkRequest = (SdkRequest) request;

        // The else-if chain means only the first failing check sets this; with both token and
        // signature empty, only the token message is kept.
        String paramNullExp = "";
        if(TextUtils.isEmpty(sdkRequest.getAppId())) {
            paramNullExp = StringDecoder3.INSTANCE(new byte[]{}, 161);
        } else if (sdkRequest.getActivity() == null) {
            paramNullExp = StringDecoder.timer(new byte[]{}, 167);
        } else if ((sdkRequest.getCallback() == null)) {
            paramNullExp = StringDecoder.timer(new byte[]{}, 219);
        } else if (TextUtils.isEmpty(sdkRequest.getToken())) {
            paramNullExp = StringDecoder.timer(new byte[]{}, 111);
        } else if (TextUtils.isEmpty(sdkRequest.getOpenId())) {
            paramNullExp = StringDecoder.timer(new byte[]{}, 7);
        } else if (TextUtils.isEmpty(sdkRequest.getSignature())) {
            paramNullExp = StringDecoder.timer(new byte[]{}, 191);
        }

        if (TextUtils.isEmpty(paramNullExp)) {
            Logger.debug(StringDecoder.timer(new byte[]{}, 55), StringDecoder.timer(new byte[]{}, 70));
            request.proceed();
        } else {
            String errorString = StringDecoder.timer(new byte[]{}, 35) + paramNullExp;
            Logger.debug(StringDecoder.timer(new byte[]{}, 10), errorString);
            // The failure goes to AuthenticManager, not the request's own callback, and proceed is
            // not called, so the chain stops here.
            AuthenticManager.getInstance().onVerifyFailed(100);
        }
    }

}
