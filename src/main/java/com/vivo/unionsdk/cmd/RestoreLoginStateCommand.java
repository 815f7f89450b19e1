/*
 * Builds the command with key 20010 from an account's code and name, and optionally from its
 * parent's code.
 */
package com.vivo.unionsdk.cmd;

/** Command to the game service. */
public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(20010);
    }

    public void setCommandPrams(com.vivo.sdkplugin.config.PluginInfo2 account) {
        putParam("code", account.getCode());
        putParam("name", account.getName2());
    }

    /**
     * Adds parentCode beside the keys already set, leaving them unchanged.
     */
    public void addParentParam(com.vivo.sdkplugin.config.PluginInfo2 parent) {
        putParam("parentCode", parent.getCode());
    }
}
