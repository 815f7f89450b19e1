/*
 * Receives the status code from the command sent by AuthInfoSubmitter and routes it: 0 continues
 * the request chain, -500 opens a client activity with a code 1002 payload, and any other code is
 * passed to the request's callback as a verification failure.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.commands.ResultCallback;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.JsonMapParser;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class SubmitResultHandler implements ResultCallback {
    /**
     * Holding the request lets onResult later continue it, reach its activity, or report to its
     * callback.
     */
    public final SdkRequest request;
    public final AuthInfoSubmitter owner;

    public SubmitResultHandler(AuthInfoSubmitter owner, SdkRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onResult(int statusCode) {
        if (statusCode == 0) {
            request.proceed();
        } else if (statusCode == -500) {
            Activity activity = request.getActivity();

            HashMap<String, String> map = new HashMap<>();
            map.put(StringDecoder3.INSTANCE(new byte[]{}, 65), String.valueOf(1002));
            map.put(StringDecoder.timer(new byte[]{}, 125), StringDecoder.timer(new byte[]{}, 255));
            JumpUtils.jumpToClientActivity(activity, JsonMapParser.parse(StringDecoder3.INSTANCE(new byte[]{}, 2), map), activity.getPackageName(), map);
        } else {
            // Any status other than 0 and -500, such as 1, ends up here and is passed unchanged to
            // verifyFailed.
            request.getCallback().verifyFailed(statusCode);
        }
    }
}
