package com.vivo.unionsdk.cmd;

import android.content.Context;

/** A command that the service sends to the game; CommandServer runs it. */
public abstract class Callback extends BaseCommand {
    public Callback(int commandKey) {
        super(commandKey);
    }

    public abstract void doExec(Context context, boolean mainProcess);
}
