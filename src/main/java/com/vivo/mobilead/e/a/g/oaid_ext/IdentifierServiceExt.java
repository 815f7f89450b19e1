/*
 * Client for a remote identifier service that offers an OAID string and a support flag, with
 * getOAID as transaction 1 and isSupport as transaction 2. Stub.asInterface returns the in-process
 * implementation when the binder has one, and otherwise wraps the binder in Proxy2. Proxy2
 * marshals each call into pooled Parcels and sends it with flag 0, so the thread blocks until the
 * reply arrives. It turns to the static sInstance only if the remote side does not handle the
 * transaction.
 */
package com.vivo.mobilead.e.a.g.oaid_ext;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ad.splash.util.decoder.StringDecoder3;

public interface IdentifierServiceExt extends IInterface {
   boolean isSupport() throws RemoteException;

   String getOAID() throws RemoteException;

   public abstract static class Stub extends Binder implements IdentifierServiceExt {
      public static IdentifierServiceExt asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface localInterface = binder.queryLocalInterface(StringDecoder3.INSTANCE(new byte[]{}, 20));
         if (localInterface != null && localInterface instanceof IdentifierServiceExt) {
            return (IdentifierServiceExt) localInterface;
         }
         return new Proxy2(binder);
      }

      public static IdentifierServiceExt getDefaultImpl() {
         // Returns the static fallback, which stays null unless something assigns the public
         // Proxy2.sInstance field. Callers must handle a null result.
         return Proxy2.sInstance;
      }

      // Client-side proxy that forwards calls to the remote binder.
      public static class Proxy2 implements IdentifierServiceExt {
         public static IdentifierServiceExt sInstance;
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
               data.writeInterfaceToken(StringDecoder3.INSTANCE(new byte[]{62, 81, 60, 18, 103, 8, 108, 5, 118, 88, 55, 71, 34, 76, 40, 77, 59, 82, 49, 84, 122, 27, 114, 22, 122, 84, 27, 107, 14, 96, 36, 65, 55, 94, 61, 88, 17, 117, 16, 126, 10, 99, 5, 108, 9, 123, 40, 77, 63, 73, 32, 67, 38}, 93));
               // Fall back to the default implementation when the call was not handled remotely.
               if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().isSupport();
               }
               reply.readException();
               // Non-zero means supported; for example, a reply int of 1 yields true and 0 yields
               // false.
               return reply.readInt() != 0;
            } finally {
               // Recycling in finally returns both Parcels to the pool even when transact or
               // readException throws.
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public String getOAID() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken(StringDecoder3.INSTANCE(new byte[]{}, 80));
               if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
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
