/*
 * Builds the command with key 20004, whose one parameter is the caller type as decimal text.
 */
package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super(20004);
    }

    public void setCommandParams(int callerType) {
        putParam("callerType", callerType);
    }
}
