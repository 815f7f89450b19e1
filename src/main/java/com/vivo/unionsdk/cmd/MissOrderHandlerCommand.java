package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class MissOrderHandlerCommand extends BaseCommand {
    public MissOrderHandlerCommand() {
        super(20008);
    }
}
