package com.vivo.unionsdk.open;

import android.app.Activity;
import android.util.Log;

/*
 * Stand-in for the channel account SDK's public entry class (outside code, not on a registry): only the members
 * that the real-name gate calls. There is no account service here: the account callback is kept for the service
 * to call, a log-in asks nothing and reports nothing, and a real-name query reports failure.
 */
public class VivoUnionSDK {
    private static VivoAccountCallback accountCallback;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        Log.i("VivoUnionSDK", "login: no account service");
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (callback != null) callback.onGetRealNameInfoFailed();
    }
}
