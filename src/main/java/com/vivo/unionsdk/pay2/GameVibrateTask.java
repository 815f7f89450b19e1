/*
 * Asks the service side to play a vibration effect chosen by id. The task sends nothing unless the
 * controller reports ready and its assist manager reports pay-command ability.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class GameVibrateTask implements Runnable {
    /**
     * Effect id copied into the command as given; no range check is made here.
     */
    public final int effectId;
    public final UnionSdkManager2 controller;

    public GameVibrateTask(UnionSdkManager2 controller, int effectId) {
        this.controller = controller;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        // When the controller is not ready, the task ends without logging or sending.
        if (UnionSdkManager2.checkReadyWithToast(this.controller)) {
            // Only log when the service side cannot vibrate
            if (!UnionSdkManager2.getAssistManager(this.controller).hasPayCommandAbility()) {
                Logger.print(StringDecoder3.decode(new byte[0], 58), StringDecoder.decode(new byte[0], 36));
                return;
            }
            // A new command is built per run, so each task sends exactly one effect id.
            GameVibrateCommand command = new GameVibrateCommand();
            command.setEffectID(this.effectId);
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager2.getAppContext(this.controller).getPackageName(), command);
        }
    }
}
