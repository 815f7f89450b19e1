package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;

/** First start of the SDK's command bus. */
public final class SdkBootstrap {
    private SdkBootstrap() {
    }

    public static void boot(Context context) {
        CommandClient.getInstance().init(context);
    }
}
