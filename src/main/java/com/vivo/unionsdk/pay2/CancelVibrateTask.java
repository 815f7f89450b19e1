/*
 * Asks the service side to cancel vibration by sending a command under the host app's package
 * name. Nothing is sent unless the controller reports ready and its assist manager reports
 * pay-command ability.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class CancelVibrateTask implements Runnable {
    /**
     * Controller that supplies the readiness check, the assist manager and the application context
     * whose package name addresses the command.
     */
    public final UnionSdkManager2 controller;

    public CancelVibrateTask(UnionSdkManager2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // When this check returns false, the task ends without logging or sending anything.
        if (UnionSdkManager2.checkReadyWithToast(this.controller)) {
            // Only log when the service side cannot vibrate
            if (!UnionSdkManager2.getAssistManager(this.controller).hasPayCommandAbility()) {
                Logger.print(StringDecoder3.decode(new byte[0], 219), StringDecoder.decode(new byte[0], 118));
                return;
            }
            // The cancel command carries no fields, so it is sent as constructed.
            CancelVibrateCommand command = new CancelVibrateCommand();
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager2.getAppContext(this.controller).getPackageName(), command);
        }
    }
}
