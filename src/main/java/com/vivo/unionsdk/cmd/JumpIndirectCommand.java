/*
 * Command 20007 to the game service, naming a jump type.
 */
package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(20007);
    }

    public void setParams(com.vivo.unionsdk.open.VivoConstants.JumpType jumpType) {
        // The type's enum name is sent, not its ordinal.
        putParam("jumpType", jumpType.name());
    }
}
