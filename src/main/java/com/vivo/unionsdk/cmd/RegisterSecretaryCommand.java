package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class RegisterSecretaryCommand extends BaseCommand {
    public RegisterSecretaryCommand() {
        super(20009);
    }
}
