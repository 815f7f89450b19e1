/*
 * Talks to a remote service over Binder that reports an OAID string and whether the identifier is
 * supported. Stub.asInterface turns an IBinder into either the local implementation or a Proxy2.
 * Each proxy method writes an interface token and sends its own transaction code to the remote
 * binder: 1 for getOAID, 3 for isSupport. It then either reads the reply or, when transact returns
 * false, delegates to the static sInstance. Both methods obtain two pooled Parcels and release
 * them in finally.
 */
package com.vivo.mobilead.e.a.g.oaid_basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public interface OaidSupportService extends IInterface {
   String getOAID() throws RemoteException;

   boolean isSupport() throws RemoteException;

   public abstract static class Stub extends Binder implements OaidSupportService {
      public static OaidSupportService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         // The local lookup succeeds only when caller and service share a process. Across
         // processes, each call here wraps the binder in a new Proxy2.
         IInterface localInterface = binder.queryLocalInterface(StringDecoder.timer(new byte[]{}, 188));
         if (localInterface != null && localInterface instanceof OaidSupportService) {
            return (OaidSupportService) localInterface;
         }
         return new OaidSupportService.Stub.Proxy2(binder);
      }

      public static OaidSupportService getDefaultImpl() {
         return OaidSupportService.Stub.Proxy2.sInstance;
      }

      // Client-side proxy that forwards calls to the remote binder.
      public static class Proxy2 implements OaidSupportService {
         public static OaidSupportService sInstance;
         private IBinder mRemote;

         public Proxy2(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public String getOAID() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken(StringDecoder3.INSTANCE(new byte[]{}, 196));
               // Fall back to the default implementation when the call was not handled remotely.
               if (!this.mRemote.transact(1, data, reply, 0) && OaidSupportService.Stub.getDefaultImpl() != null) {
                  return OaidSupportService.Stub.getDefaultImpl().getOAID();
               }
               // readException rethrows an exception the remote side recorded ahead of the result.
               // It must run before readString so the reply is read in the order the service wrote
               // it.
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean isSupport() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken(StringDecoder3.INSTANCE(new byte[]{64, 47, 66, 108, 22, 99, 10, 36, 64, 37, 83, 58, 89, 60, 85, 49, 66, 39, 85, 35, 74, 41, 76, 98, 43, 111, 10, 124, 21, 118, 19, 122, 30, 87, 57, 77, 40, 90, 60, 93, 62, 91}, 35));
               // Transaction code 3 has to match the number the remote service assigns to
               // isSupport, and it must differ from the 1 used by getOAID above.
               if (!this.mRemote.transact(3, data, reply, 0) && OaidSupportService.Stub.getDefaultImpl() != null) {
                  return OaidSupportService.Stub.getDefaultImpl().isSupport();
               }
               reply.readException();
               // The answer travels as an int: any non-zero value maps to true and zero maps to
               // false.
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }
   }
}
