/*
 * Asks a remote service for an OAID string over Binder, through one method. A caller passes the
 * service's IBinder to Stub.asInterface, which returns either the in-process object or a Proxy2
 * wrapper. Proxy2.getOAID sends transaction 1 and reads back a string, or delegates to the static
 * sInstance when the transaction is not handled.
 */
package com.vivo.mobilead.e.a.g.oaid_basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ad.splash.util.decoder.StringDecoder3;

public interface OaidBasicService extends IInterface {
   String getOAID() throws RemoteException;

   public abstract static class Stub extends Binder implements OaidBasicService {
      /**
       * Returns null for a null binder. If the binder lives in this process and its local object
       * already implements this interface, that object is returned as is, so calls skip Parcel
       * marshalling.
       */
      public static OaidBasicService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface localInterface = binder.queryLocalInterface(StringDecoder3.INSTANCE(new byte[]{}, 57));
         if (localInterface != null && localInterface instanceof OaidBasicService) {
            return (OaidBasicService) localInterface;
         }
         return new Proxy2(binder);
      }

      public static OaidBasicService getDefaultImpl() {
         return Stub.Proxy2.sInstance;
      }

      // Client-side proxy that forwards calls to the remote binder.
      public static class Proxy2 implements OaidBasicService {
         /**
          * This field is static and shared by every proxy. getDefaultImpl returns it, and the
          * fallback path delegates only when it is non-null.
          */
         public static OaidBasicService sInstance;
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
               data.writeInterfaceToken(StringDecoder3.INSTANCE(new byte[]{}, 12));
               // Fall back to the default implementation when the call was not handled remotely.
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
