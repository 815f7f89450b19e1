/*
 * Reads an id string from a bound service. fetchId binds to an explicit component and blocks until
 * the ServiceConnection hands over the binder through a one-slot queue. It then sends a raw
 * transaction and reads the string reply, returning "" when binding fails or any step throws.
 */
package com.vivo.mobilead.antifraud.device.id;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.ad.splash.util.decoder.ByteStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public final class IdentifierServiceClient extends IdProvider {
    public IdentifierServiceClient(Context ctx) {
        this.context = ctx;
    }
    @Override
    public final String fetchId() {
        String id = "";
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, 192));
        intent.setComponent(new ComponentName(ByteStringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 190)));
        // Flag 1 is Context.BIND_AUTO_CREATE. onServiceConnected is normally delivered on the main
        // thread, so fetchId must run on another thread or take() below waits forever.
        boolean bound = context.bindService(intent, serviceConnection, 1);
        if (bound) {
            // Waits for the connected binder, then reads the id with a raw transaction
            try {
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{}, 80));
                    // Sends transaction code 3 after the interface token; readException rethrows
                    // any error the service wrote into the reply before the string is read.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                    context.unbindService(serviceConnection);
                } catch (Throwable ignored) {
                } finally {
                    // Parcels are recycled whether or not the transaction succeeded, returning
                    // them to the shared pool.
                    data.recycle();
                    reply.recycle();
                }
            } catch (Exception ignored) {}
        }
        return id;
    }

    /**
     * Capacity 1: holds the single binder passed from the connection callback to the waiting
     * fetchId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName cn, IBinder b) {
            try {
                binderQueue.put(b);
            } catch (Exception ignored) {}
        }
        @Override
        public final void onServiceDisconnected(ComponentName cn) {}
    };
    private Context context;
}
