package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class CancelVibrateCommand extends BaseCommand {
    public CancelVibrateCommand() {
        super(20012);
    }
}
