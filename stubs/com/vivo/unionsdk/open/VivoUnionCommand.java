package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/* Stand-in for the channel account SDK's public API (outside code, not on a registry): a generic key/value
 * command to the game service, called members only. */
public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(20019);
    }

    public void setCommandParams(String key, String value) {
        putParam("key", key);
        putParam("value", value);
    }
}
