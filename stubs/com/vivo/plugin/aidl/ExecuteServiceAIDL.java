/*
 * Binder-backed contract whose Stub.asInterface returns the in-process object, or else a Proxy
 * that throws instead of calling IBinder.transact as an Android AIDL proxy does; Stub also keeps
 * Binder's default onTransact, so calls from other processes never reach these methods.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/* Stand-in for the binder contract of the channel's game-service app (outside code; its real contract is not
 * known here). Plain Java interfaces with a Stub: a binder of another process gets a proxy whose calls all fail
 * with RemoteException, as with no service app. */
public interface ExecuteServiceAIDL extends IInterface {
    String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

    void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation,
                          ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String packageName, int sessionType, int sessionMode, int sdkVersion)
            throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private static RemoteException unknown() {
                return new RemoteException("binder contract of the service app is not known");
            }

            @Override
            public void registerCallBack(String p, IAccountCallBack a, IPayAndRechargeCallBack b, int o, ISinglePayCallBack s)
                    throws RemoteException {
                throw unknown();
            }

            @Override
            public void registerClient(IClient c, String p, int t, int m, int v) throws RemoteException {
                throw unknown();
            }

            @Override
            public void registerProcessDeath(IBinder token, String p) throws RemoteException {
                throw unknown();
            }

            @Override
            public void doCommand(String k, String a, String p, int v) throws RemoteException {
                throw unknown();
            }

            @Override
            public boolean checkApkAbility(String ability, String a1, String a2) throws RemoteException {
                throw unknown();
            }
        }
    }
}
