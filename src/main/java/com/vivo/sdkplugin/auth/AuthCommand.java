package com.vivo.sdkplugin.auth;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Sends the game's authorisation info (app id, token, open id, signature) to the game service. */
public class AuthCommand extends BaseCommand {
    public AuthCommand() {
        super(20018);
    }

    public void setParams(Map<String, String> authParams) {
        params.putAll(authParams);
    }
}
