/*
 * Builds the command with key 20002; its parameters hold the app id and the logout flag as "true"
 * or "false".
 */
package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(20002);
    }

    public void setCommandParams(String appId, boolean logout) {
        putParam("appId", appId);
        putParam("logout", logout);
    }
}
