package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/* Stand-in for the binder contract of the channel's game-service app (outside code; its real contract is not
 * known here). Plain Java interfaces with a Stub: a binder of another process gets a proxy whose calls all fail
 * with RemoteException, as with no service app. */
public interface IAccountCallBack extends IInterface {
    void onAccountLogin(String name, String openId, String authToken) throws RemoteException;

    void onAccountLogout(int code) throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        public Stub() {
            attachInterface(this, "com.vivo.plugin.aidl.IAccountCallBack");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
