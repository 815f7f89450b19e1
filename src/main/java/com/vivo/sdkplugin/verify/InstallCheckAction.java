/*
 * Asks AuthenticManager whether a given ability is present. If it is, the request proceeds to the
 * next step; if not, the user is sent to a client activity and the request does not continue from
 * this class.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.utils.JsonMapParser;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class InstallCheckAction implements AuthAction {

    @Override
    public void doAction(AuthRequest request) {
        Logger.info(StringDecoder3.INSTANCE(new byte[]{}, 132), StringDecoder3.INSTANCE(new byte[]{}, 69));
        // Only a true result calls proceed; the else branch leaves the request waiting while the
        // jump happens.
        if (AuthenticManager.getInstance().hasAbility(StringDecoder3.INSTANCE(new byte[]{}, 129))) {
            Logger.info(StringDecoder.timer(new byte[]{}, 43), StringDecoder3.INSTANCE(new byte[]{}, 115));
            request.proceed();
        } else {
            Logger.info(StringDecoder3.INSTANCE(new byte[]{}, 56), StringDecoder3.INSTANCE(new byte[]{}, 246));
            jumpToClient(request);
        }
    }

    /**
     * Casts to SdkRequest to get the activity, which supplies both the context and the package
     * name for the jump.
     */
    private void jumpToClient(AuthRequest request) {
        Activity activity = ((SdkRequest) request).getActivity();

        HashMap<String, String> map = new HashMap<>();
        // The map carries code 1002, the same value SubmitResultHandler uses in its -500 case, and
        // is passed both to JsonMapParser.parse to build the payload and again as a separate
        // argument.
        map.put(StringDecoder.timer(new byte[]{}, 132), String.valueOf(1002));
        map.put(StringDecoder3.INSTANCE(new byte[]{}, 253), StringDecoder3.INSTANCE(new byte[]{}, 116));
        JumpUtils.jumpToClientActivity(activity, JsonMapParser.parse(StringDecoder3.INSTANCE(new byte[]{}, 36), map), activity.getPackageName(), map);
    }
}
