/*
 * Builds the command with key 20011, whose single parameter is the channel.
 */
package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(20011);
    }

    public void setParams(String channel) {
        putParam("channel", channel);
    }
}
