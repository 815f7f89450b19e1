/*
 * Builds the command with key 20001, which carries the channel and the version code as string
 * parameters.
 */
package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(20001);
    }

    public void setParams(String channel, int versionCode) {
        putParam("channel", channel);
        putParam("versionCode", versionCode);
    }
}
