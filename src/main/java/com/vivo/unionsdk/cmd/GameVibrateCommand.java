package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class GameVibrateCommand extends BaseCommand {
    public GameVibrateCommand() {
        super(20013);
    }

    public void setEffectID(int effectId) {
        putParam("effectId", effectId);
    }
}
