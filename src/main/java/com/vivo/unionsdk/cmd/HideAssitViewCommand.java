/*
 * Command 20005 to the game service, carrying an elapsed time and a source.
 */
package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super(20005);
    }

    public void setCommandParams(long elapsedTime, String source) {
        // The long is kept as its decimal string, so 0 becomes "0".
        putParam("elapsedTime", elapsedTime);
        putParam("source", source);
    }
}
