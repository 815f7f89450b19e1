package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/** Receives the commands that the game service sends to this game and runs the Callback registered for each
 * key; keeps the app type that other games of the service registered with. */
public final class CommandServer {
    private static CommandServer instance;

    private final Context context;
    private final Map<String, Class<? extends Callback>> callbacks = new HashMap<>();
    private final Map<String, Integer> appTypes = new HashMap<>();

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public void register(Callback prototype) {
        callbacks.put(prototype.getCommandKey(), prototype.getClass());
    }

    public void setAppType(String packageName, int appType) {
        appTypes.put(packageName, appType);
    }

    /** App type of a package, -1 when it is unknown. */
    public int getAppType(String packageName) {
        Integer type = appTypes.get(packageName);
        return type == null ? -1 : type;
    }

    /** Runs the command of the given key with its JSON argument; false when no callback is registered. */
    public boolean onCommand(String commandKey, String jsonArg) {
        Class<? extends Callback> type = callbacks.get(commandKey);
        if (type == null) {
            Logger.warn("CommandServer", "no callback for " + commandKey);
            return false;
        }
        try {
            Callback callback = type.newInstance();
            callback.setJsonArg(jsonArg);
            callback.doExec(context, true);
            return true;
        } catch (Exception e) {
            Logger.error("CommandServer", "command failed " + commandKey, e);
            return false;
        }
    }
}
