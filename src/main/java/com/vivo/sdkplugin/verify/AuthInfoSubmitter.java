/*
 * Builds a parameter map from the request's app id, token, open id and signature, wraps it in an
 * AuthCommand, and sends it through the UnionSdkManager2 singleton tagged with the activity's
 * package name; a SubmitResultHandler receives the outcome and decides whether the request
 * continues.
 */
package com.vivo.sdkplugin.verify;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.auth.AuthCommand;
import com.vivo.unionsdk.pay2.UnionSdkManager2;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AuthInfoSubmitter implements AuthAction {

    @Override
    public void doAction(AuthRequest request) {
        Logger.info(StringDecoder.timer(new byte[]{}, 99), StringDecoder.timer(new byte[]{}, 202));
        // The cast assumes the AuthRequest passed in is an SdkRequest; any other type throws
        // ClassCastException.
        SdkRequest sdkRequest = (SdkRequest) request;
        String packageName = sdkRequest.getActivity().getPackageName();
        AuthCommand command = new AuthCommand();

        HashMap<String, String> params = new HashMap<>();
        String appId = sdkRequest.getAppId();
        params.put(StringDecoder3.INSTANCE(new byte[]{}, 225), appId);

        String token = sdkRequest.getToken();
        params.put(StringDecoder.timer(new byte[]{}, 99), token);

        String openid = sdkRequest.getOpenId();
        params.put(StringDecoder.timer(new byte[]{}, 145), openid);

        String signature = sdkRequest.getSignature();
        params.put(StringDecoder3.INSTANCE(new byte[]{}, 91), signature);

        command.setParams(params);
        // doAction never calls proceed itself, so moving the chain on is left entirely to
        // SubmitResultHandler.
        UnionSdkManager2.getInstance().sendCommandWithCallback(command,
                new SubmitResultHandler(this, sdkRequest), packageName);
    }
}
