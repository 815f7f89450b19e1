/*
 * Client for a remote identifier service whose isSupport call is transaction 1 and whose getOAID
 * call is transaction 3. Callers get an instance through Stub.asInterface, which hands back the
 * same-process implementation if there is one, or else a Proxy2 bound to the given IBinder. Each
 * Proxy2 call writes the interface token, blocks on transact until the reply arrives, rethrows any
 * remote exception and then reads the result. If transact reports the call unhandled and the
 * static sInstance is set, the call is delegated there instead.
 */
package com.vivo.mobilead.e.a.g.oaid_full;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ad.splash.util.decoder.StringDecoder;

public interface IdentifierService extends IInterface {
   boolean isSupport() throws RemoteException;

   String getOAID() throws RemoteException;

   public abstract static class Stub extends Binder implements IdentifierService {
      public static IdentifierService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         // The instanceof check makes sure a local object found under this descriptor really
         // implements this interface before the cast; otherwise the binder is wrapped.
         IInterface localInterface = binder.queryLocalInterface(StringDecoder.timer(new byte[]{}, 66));
         if (localInterface != null && localInterface instanceof IdentifierService) {
            return (IdentifierService) localInterface;
         }
         return new Proxy2(binder);
      }

      public static IdentifierService getDefaultImpl() {
         return Stub.Proxy2.sInstance;
      }

      // Client-side proxy that forwards calls to the remote binder.
      public static class Proxy2 implements IdentifierService {
         /**
          * Shared across all proxies of this interface, so one assignment changes the fallback for
          * every proxy.
          */
         public static IdentifierService sInstance;
         private IBinder mRemote;

         public Proxy2(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public boolean isSupport() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken(StringDecoder.timer(new byte[]{75, 107, 85, 111, 66, 109, 99, 85, 89, 82, 73, 56, 85, 83, 74, 68, 98, 84, 53, 76, 79, 48, 115, 110, 81, 105, 57, 75, 74, 70, 65, 120, 81, 122, 112, 43, 78, 51, 78, 100, 70, 70, 65, 53, 88, 82, 120, 49, 69, 88, 48, 48, 87, 105, 53, 76, 79, 86, 56, 43, 88, 84, 103, 61, 10}, 73));
               // Fall back to the default implementation when the call was not handled remotely.
               if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().isSupport();
               }
               reply.readException();
               // Reads the flag as an int, where any non-zero value counts as supported.
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public String getOAID() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken(StringDecoder.timer(new byte[]{}, 161));
               // Code 3 selects getOAID on the remote side. isSupport above already uses code 1,
               // so the two codes must stay distinct and match the service's numbering.
               if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getOAID();
               }
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }
   }
}
