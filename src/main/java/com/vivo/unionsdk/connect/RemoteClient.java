package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.cmd.CommandServer;

/** Receives the service's commands (service version 600 and later) and hands them to the CommandServer. */
public class RemoteClient extends IClient.Stub {
    private final ServiceConnector connector;

    public RemoteClient(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void doCommand(String commandKey, String jsonArg) {
        CommandServer.getInstance(connector.context).onCommand(commandKey, jsonArg);
    }
}
