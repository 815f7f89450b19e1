package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/* Stand-in for the binder contract of the channel's game-service app (outside code; its real contract is not
 * known here). Plain Java interfaces with a Stub: a binder of another process gets a proxy whose calls all fail
 * with RemoteException, as with no service app. */
public interface IClient extends IInterface {
    /** A command from the service to this game. */
    void doCommand(String commandKey, String jsonArg) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        public Stub() {
            attachInterface(this, "com.vivo.plugin.aidl.IClient");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
