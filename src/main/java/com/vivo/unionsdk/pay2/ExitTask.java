/*
 * Runs the game-exit flow. It first stores the given callback on the controller, then picks a path
 * from the account helper's strategy. With a non-legacy ServiceConnector, a jump command with code
 * 31 hands the flow to the service side and the stored callback is left in place. In every other
 * case onExitConfirm fires at once and the stored callback is cleared.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.connect.SessionState;
import com.vivo.unionsdk.open.VivoExitCallback;

import app.ad.splash.util.decoder.StringDecoder;

public class ExitTask implements Runnable {
    public final Activity activity;
    public final VivoExitCallback callback;
    public final UnionSdkManager2 controller;

    public ExitTask(UnionSdkManager2 controller, VivoExitCallback callback, Activity activity) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // In debug mode, a long toast is shown first; it does not change which exit path follows.
        if (UnionSdkManager2.isDebugMode(this.controller)) {
            Toast.makeText(UnionSdkManager2.getAppContext(this.controller), SdkStrings.getString(StringDecoder.decode(new byte[0], 138)), Toast.LENGTH_LONG).show();
        }
        // This must run before the branches, because the confirm paths read the callback back from
        // the controller rather than using the field.
        UnionSdkManager2.setExitCallback(this.controller, this.callback);
        SessionState state = UnionSdkManager2.getAccountHelper(this.controller).getStrategy();
        // A null strategy fails this instanceof test and falls through to the local confirm.
        if (state instanceof ServiceConnector) {
            // Legacy services confirm the exit locally instead of receiving the jump command.
            if (((ServiceConnector) state).isLegacyVersion()) {
                UnionSdkManager2.getExitCallback(this.controller).onExitConfirm();
                UnionSdkManager2.setExitCallback(this.controller, (VivoExitCallback) null);
                return;
            }
            // Let the service side handle the exit flow
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), new JumpCommand(this.activity, 31, null));
            return;
        }
        // Any strategy that is not a ServiceConnector confirms locally, then clears the stored
        // callback.
        UnionSdkManager2.getExitCallback(this.controller).onExitConfirm();
        UnionSdkManager2.setExitCallback(this.controller, (VivoExitCallback) null);
    }
}
