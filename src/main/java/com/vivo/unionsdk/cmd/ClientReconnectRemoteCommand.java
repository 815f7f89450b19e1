package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class ClientReconnectRemoteCommand extends BaseCommand {
    public ClientReconnectRemoteCommand() {
        super(20003);
    }
}
