/*
 * Asks the service side to show a light effect at a given level. Nothing is sent unless the
 * controller reports ready and its assist manager reports union-pay ability, a different check
 * from the one the vibrate tasks use.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ShowCoolLightTask implements Runnable {
    /**
     * Level copied into the command unchanged; no bounds are checked here.
     */
    public final int level;
    public final UnionSdkManager2 controller;

    public ShowCoolLightTask(UnionSdkManager2 controller, int level) {
        this.controller = controller;
        this.level = level;
    }

    @Override
    public void run() {
        // When the controller is not ready, the task ends without logging or sending.
        if (UnionSdkManager2.checkReadyWithToast(this.controller)) {
            // Only log when the service side cannot show the light effect
            if (!UnionSdkManager2.getAssistManager(this.controller).hasUnionPayAbility()) {
                Logger.print(StringDecoder.decode(new byte[0], 45), StringDecoder3.decode(new byte[0], 19));
                return;
            }
            ShowCoolLightCommand command = new ShowCoolLightCommand();
            command.setLevel(this.level);
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager2.getAppContext(this.controller).getPackageName(), command);
        }
    }
}
