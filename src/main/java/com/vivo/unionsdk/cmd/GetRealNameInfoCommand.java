package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class GetRealNameInfoCommand extends BaseCommand {
    public GetRealNameInfoCommand() {
        super(20015);
    }
}
