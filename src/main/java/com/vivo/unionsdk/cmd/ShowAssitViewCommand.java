/*
 * Builds the command with key 20006 carrying size, orientation and source; the numbers and the
 * flag become text such as "720" and "true".
 */
package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super(20006);
    }

    public void setCommandParams(int width, int height, boolean portrait, String source) {
        putParam("width", width);
        putParam("height", height);
        putParam("portrait", portrait);
        putParam("source", source);
    }
}
