/*
 * Listens for package broadcasts and logs each action together with the package it names. Nothing
 * else happens unless the package matches one fixed name and the action is one of two fixed
 * actions. When both match, the host's shutdown runnable is rescheduled to run 500 ms later.
 */
package com.vivo.unionsdk.pay2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PackageChangeReceiver extends BroadcastReceiver {

    public final UnionSdkManager2 host;

    public PackageChangeReceiver(UnionSdkManager2 host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        String action = data.getAction();
        Uri uri = data.getData();
        // For a data URI such as "package:com.example", the scheme-specific part is "com.example".
        // Without data, the value is null.
        String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
        String message = StringDecoder.timer(new byte[]{}, 174) + action
                + StringDecoder.timer(new byte[]{}, 88) + packageName;
        Logger.debug(StringDecoder.timer(new byte[]{}, 248), message);
        // The constant is on the left, so a null package name simply fails the match and returns.
        if (!StringDecoder3.INSTANCE(new byte[]{}, 187).equals(packageName)) {
            return;
        }
        if (StringDecoder.timer(new byte[]{}, 111).equals(action)
                || StringDecoder3.INSTANCE(new byte[]{}, 129).equals(action)) {
            // Removing before posting collapses a burst of matching broadcasts into one shutdown
            // run, 500 ms after the last broadcast.
            UnionSdkManager2.getMainHandler(host).removeCallbacks(UnionSdkManager2.getShutdownRunnable(host));
            UnionSdkManager2.getMainHandler(host).postDelayed(UnionSdkManager2.getShutdownRunnable(host), 500L);
        }
    }
}
