package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.commands.PayInfoCallback;
import com.vivo.sdkplugin.commands.PayResultCallback;
import com.vivo.sdkplugin.verify.AuthAction;
import com.vivo.sdkplugin.verify.AuthInfoSubmitter;
import com.vivo.sdkplugin.verify.AuthRequest;
import com.vivo.sdkplugin.verify.InstallCheckAction;
import com.vivo.sdkplugin.verify.ParamCheckAction;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.pay2.AuthenticManager;

/**
 * The licence check of one game: runs the parameter check, the service install check and the
 * submission of the auth info in turn; when every step has passed the check is reported as passed. Sending it
 * registers the handlers of the service's replies: the auth result (50202) and the pay info of the buy prompt (50203).
 */
public class SdkRequest implements AuthRequest {
    private final AuthAction[] actions = {new ParamCheckAction(), new InstallCheckAction(), new AuthInfoSubmitter()};
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final String token;
    private final String openId;
    private final String signature;
    private int next;

    private SdkRequest(AuthenticCallback callback, Activity activity, String appId, String token, String openId,
            String signature) {
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        this.token = token;
        this.openId = openId;
        this.signature = signature;
    }

    public static SdkRequest create(AuthenticCallback callback, Activity activity, String caller, String appToken,
            String appKey, String userId) {
        return new SdkRequest(callback, activity, caller, appToken, userId, appKey);
    }

    public void send() {
        if (activity != null) {
            CommandServer server = CommandServer.getInstance(activity);
            server.register(new PayResultCallback());
            server.register(new PayInfoCallback());
        }
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < actions.length) {
            actions[next++].doAction(this);
        } else {
            AuthenticManager.getInstance().onVerifyOk();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSignature() {
        return signature;
    }
}
