package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super(20014);
    }

    public void setLevel(int level) {
        putParam("level", level);
    }
}
