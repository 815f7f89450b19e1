/*
 * Forwards matching broadcasts to ActivityTracker. Intents with another action or no data URI are
 * ignored, and the URI's scheme-specific part becomes the page name for onPageStopped.
 */
package com.vivo.mobilead.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ad.splash.util.decoder.TextDecoder;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null || !intent.getAction().equals(TextDecoder.decode(new byte[]{}, 168))) {
            return;
        }

        if (intent.getData() == null) {
            return;
        }

        ActivityTracker.getInstance().onPageStopped(intent.getData().getSchemeSpecificPart());
    }
}
