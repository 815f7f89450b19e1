/*
 * Turns the result of a real-name query into a status code reported through the owning task's
 * controller. A failed query reports 3 and an authenticated user reports 0. An unauthenticated
 * user reports 4 when the ServiceConnector is below version 5300. On newer services, a jump
 * command with code 53 opens the service's real-name page and no code is reported. When the
 * strategy is not a ServiceConnector, nothing is reported.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.connect.SessionState;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder3;

public class RealNameCallback implements VivoRealNameInfoCallback {
    /**
     * Owning task; its controller receives status codes and its activity addresses the jump
     * command.
     */
    public final FillRealNameTask task;

    public RealNameCallback(FillRealNameTask task) {
        this.task = task;
    }

    @Override
    public void onGetRealNameInfoFailed() {
        // Code 3 marks a failed query, as distinct from 4, which means the service is too old.
        UnionSdkManager2.notifyRealNameStatus(this.task.controller, 3);
    }

    @Override
    public void onGetRealNameInfoSucc(boolean authStatus, int bindStatus) {
        // Only authStatus picks the branch; bindStatus is not read.
        if (authStatus) {
            UnionSdkManager2.notifyRealNameStatus(this.task.controller, 0);
            return;
        }
        // A null strategy, or any other strategy type, skips both branches below, so the call ends
        // silently.
        SessionState state = UnionSdkManager2.getAccountHelper(this.task.controller).getStrategy();
        if (state instanceof ServiceConnector) {
            if (((ServiceConnector) state).isVersionBelow5300()) {
                UnionSdkManager2.notifyRealNameStatus(this.task.controller, 4);
                return;
            }
            // Open the service side's real-name page
            HashMap<String, String> params = new HashMap<>();
            // The page request carries a single key/value pair.
            params.put(StringDecoder3.decode(new byte[0], 142), StringDecoder3.decode(new byte[0], 122));
            CommandClient.getInstance().sendCommandToServer(this.task.activity.getPackageName(), new JumpCommand(this.task.activity, 53, params));
        }
    }
}
