/*
 * Obtains an identifier string from another service over Binder. getIdentifier builds an explicit
 * intent carrying this app's package name and binds to the service. It then waits for the binder
 * that the connection callback places into a one-slot queue. It makes one transaction with code 3,
 * reads a string from the reply, recycles both parcels and unbinds. A failed bind or a failed call
 * yields an empty string.
 */
package com.vivo.mobilead.antifraud.device.id;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class ServiceIdentifierProvider extends IdProvider {
  private final Context context;
  private ServiceConnection serviceConnection;
  /**
   * Capacity one; this queue is the only hand-off between the connection callback thread and the
   * thread blocked in getIdentifier.
   */
  private final LinkedBlockingQueue<IBinder> binderQueue;

   public ServiceIdentifierProvider(Context context) {
    this.binderQueue = new LinkedBlockingQueue<>(1);

    this.serviceConnection =
            new ServiceConnection() {

              @Override
              public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                   // put blocks if an earlier binder is still waiting, because the queue holds at
                   // most one.
                   binderQueue.put(binder);
                 } catch (InterruptedException e) {

                }
              }

              @Override
              public final void onServiceDisconnected(ComponentName name) {

               }
            };

     this.context = context;
  }

  @Override
  public final String getIdentifier() {
    Intent intent = new Intent();
     intent.setClassName(StringDecoder3.INSTANCE(new byte[]{}, 190), StringDecoder.timer(new byte[]{}, 251));
     intent.setAction(StringDecoder3.INSTANCE(new byte[]{}, 212));
     String packageName = this.context.getPackageName();
     intent.putExtra(StringDecoder3.INSTANCE(new byte[]{}, 106), packageName);
    // BIND_AUTO_CREATE starts the service if it is not running; a false return means no binding,
    // so control falls through to the empty result.
    if (this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
       try {
         // Blocks until the service connection delivers its binder.
         IBinder binder = binderQueue.take();
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         String identifier;

         try {
           data.writeInterfaceToken(StringDecoder.timer(new byte[]{}, 200));

           // Flags 0 make this a synchronous call that returns only after the remote side has
           // written the reply.
           binder.transact(3, data, reply, 0);
           // Rethrows any exception the remote side wrote into the reply, which sends control to
           // the catch below before the string is read.
           reply.readException();
           identifier = reply.readString();

        } catch (Throwable ignored) {
           data.recycle();
           reply.recycle();

           this.context.unbindService(this.serviceConnection);
           return "";
        }

         data.recycle();
         reply.recycle();
         this.context.unbindService(this.serviceConnection);
         return identifier;

      } catch (Exception e) {

      }
    }

    return "";
  }
}
