/*
 * Handles the result of binding to the remote service. On connect it stores the AIDL proxy and
 * registers this client with it. It then either tells the listener about a first connection or,
 * after an earlier disconnect, replays state to the server. The registration path depends on the
 * version code: below 600 it passes separate account, pay and single-pay callbacks plus screen
 * orientation; otherwise it passes the IClient with session type and mode, and a Binder token. The
 * needReconnect flag shared with ServiceConnector links the two callbacks: onServiceDisconnected
 * sets it and onServiceConnected clears it.
 */
package com.vivo.unionsdk.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.config.HandlerRegistry;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.pay2.UnionSdkManager2;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.SecondaryStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public class ClientServiceConnection implements ServiceConnection {
    public final ServiceConnector owner;

    public ClientServiceConnection(ServiceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The proxy is stored before registration because every getAidlServiceOf call below reads
        // it back from the owner.
        ServiceConnector.setAidlService(owner, ExecuteServiceAIDL.Stub.asInterface(service));
        try {
            // For example, a version code of 599 takes the legacy callback registration, while 600
            // or higher takes the registerClient path.
            if (ServiceConnector.getVersionCodeOf(owner) < 600) {
                ServiceConnector.getAidlServiceOf(owner).registerCallBack(owner.context.getPackageName(), ServiceConnector.getAccountCallBack(owner), ServiceConnector.getPayCallBack(owner), owner.context.getResources().getConfiguration().orientation, ServiceConnector.getSinglePayCallBack(owner));
            } else {
                ServiceConnector.getAidlServiceOf(owner).registerClient(ServiceConnector.getClient(owner), owner.context.getPackageName(), owner.sessionType, owner.sessionMode, 4741);
                // A new Binder created in this process is handed over as a token, together with
                // the package name.
                ServiceConnector.getAidlServiceOf(owner).registerProcessDeath(new Binder(), owner.context.getPackageName());
            }
        } catch (RemoteException e) {
            String msg = StringDecoder.decode(new byte[]{}, 201) + ServiceConnector.isLaunched(owner)
                    + StringDecoder.decode(new byte[]{}, 206)
                    + ServiceConnector.getRetryCount(owner);
            Logger.error(StringDecoder.decode(new byte[]{}, 70), msg);
            // A failed registration starts a new bind cycle after logging the launched flag and
            // retry count. The early return skips the needReconnect reset at the end, so the flag
            // keeps its old value for the next connect.
            ServiceConnector.retryBind(owner);
            e.printStackTrace();
            return;
        }
        String msg = SecondaryStringDecoder.decode(new byte[]{}, 161) + ServiceConnector.isNeedReconnect(owner);
        Logger.debug(SecondaryStringDecoder.decode(new byte[]{}, 78), msg);
        // Only a first connection reports status 0 to the listener; a reconnect does not notify it
        // and replays state instead.
        if (!ServiceConnector.isNeedReconnect(owner)) {
            owner.listener.onStatusChanged(0);
        } else {
            // Reconnecting after the service died: restore login state and resend the pending command
            CommandClient.getInstance().sendCommandToServer(owner.context.getPackageName(), new ClientReconnectRemoteCommand());
            // When no handler is registered for this package, the login restore is skipped but the
            // pending command below is still resent.
            PluginInfo2 handlerInfo = HandlerRegistry.getInstance().getHandler(owner.context.getPackageName());
            if (handlerInfo != null) {
                String msg2 = StringDecoder.decode(new byte[]{}, 134) + handlerInfo.getCode();
                Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 4), msg2);
                RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                restoreLoginStateCommand.setCommandPrams(handlerInfo);
                if (handlerInfo.hasExplicitName()) {
                    // The parent handler is looked up by the handler's parent code and added to
                    // the command only when it exists.
                    PluginInfo2 parentInfo = HandlerRegistry.getInstance().findHandler(handlerInfo.getParentCode());
                    if (parentInfo != null) {
                        String msg3 = StringDecoder.decode(new byte[]{}, 220) + parentInfo.getCode();
                        Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 8), msg3);
                        restoreLoginStateCommand.addParentParam(parentInfo);
                    }
                }
                CommandClient.getInstance().sendCommandToServer(owner.context.getPackageName(), restoreLoginStateCommand);
            }
            // The command stays stored on the owner after it is resent, so each later reconnect
            // sends it again.
            if (ServiceConnector.getPendingCommand(owner) != null) {
                CommandClient.getInstance().sendCommandToServer(owner.context.getPackageName(), ServiceConnector.getPendingCommand(owner));
            }
        }
        // This is reached after both branches, but not after a RemoteException.
        ServiceConnector.setNeedReconnect(owner, false);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        String msg = StringDecoder.decode(new byte[]{}, 172) + name;
        Logger.debug(SecondaryStringDecoder.decode(new byte[]{}, 216), msg);
        // Clearing the proxy makes getAidlService return null until the next successful connect.
        ServiceConnector.setAidlService(owner, null);
        ServiceConnector.setNeedReconnect(owner, true);
        UnionSdkManager2.getInstance().checkPendingPayOrders();
    }
}
