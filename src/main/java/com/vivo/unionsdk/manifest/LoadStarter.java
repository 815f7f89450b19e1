/*
 * Launches a manifest check task for the given context, after logging a message, only when the SDK
 * manager's self-check flag is set; otherwise start returns without doing anything.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;

import com.vivo.unionsdk.pay2.UnionSdkManager2;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class LoadStarter {

    public static void start(Context context) {
        if(UnionSdkManager2.getInstance().isSelfCheck()) {
            Logger.info(StringDecoder3.INSTANCE(new byte[] {}, 117), StringDecoder.timer(new byte[] {}, 200));
            new ManifestCheckTask(context).execute(new Void[]{null});
        }
    }
}
