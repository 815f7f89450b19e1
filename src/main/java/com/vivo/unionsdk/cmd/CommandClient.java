/*
 * Process-wide singleton that delivers commands to the game service through the current session. A
 * command goes straight over the AIDL binder when the session is a ServiceConnector with a bound
 * service. It is handed to the connector when no service is bound yet, and it is dropped when the
 * session is of any other kind or null. onInvokerChanged sets the session that both
 * sendCommandToServer and checkApkAbility read, so either one sees only what the latest call set.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.connect.SessionState;
import com.vivo.unionsdk.utils.Logger;

/** Sends commands to the game service over the session's AIDL binder; while it is not bound the connector
 * keeps the command and binds. */
public final class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();
    private static final String TAG = "CommandClient";

    private Context context;
    private SessionState session;

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Replacing the session with null, or with any session that is not a ServiceConnector, makes
     * later sends drop their commands and makes ability checks return false.
     */
    public void onInvokerChanged(SessionState session) {
        this.session = session;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        if (!(session instanceof ServiceConnector)) {
            Logger.warn(TAG, "no service session, dropped " + command);
            return;
        }
        ServiceConnector connector = (ServiceConnector) session;
        ExecuteServiceAIDL aidl = connector.getAidlService();
        if (aidl == null) {
            connector.sendCommand(command);
            return;
        }
        try {
            // A remote failure is only logged: the caller gets no result and the command is not
            // retried.
            aidl.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4741);
        } catch (Exception e) {
            Logger.error(TAG, "send failed " + command, e);
        }
    }

    /** Whether the bound service has an ability; false while none is bound. */
    public boolean checkApkAbility(String ability) {
        if (session instanceof ServiceConnector) {
            ExecuteServiceAIDL aidl = ((ServiceConnector) session).getAidlService();
            if (aidl != null) {
                try {
                    return aidl.checkApkAbility(ability, null, null);
                } catch (Exception e) {
                    Logger.error(TAG, "ability check failed", e);
                }
            }
        }
        return false;
    }
}
