/*
 * Stand-in for the com.reyun tracking SDK's Tracking entry (not served by a registry): only the members that the
 * tracking plugin calls. It reaches no server: calls are written to the log under the tag "Tracking", the device
 * id is the system's ANDROID_ID, and the attribution query, started by init, ends with no result (code -1, "").
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.provider.Settings;
import android.util.Log;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.Map;

public class Tracking {
    private static final String TAG = "Tracking";
    private static Application application;
    private static IAttributionQueryListener attributionListener;

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionListener = listener;
    }

    public static void initWithKeyAndChannelId(Application app, String appKey, String channelId) {
        application = app;
        Log.i(TAG, "initWithKeyAndChannelId " + appKey + " " + channelId);
        if (attributionListener != null) {
            attributionListener.onComplete(-1, "");
        }
    }

    public static String getDeviceId() {
        if (application == null) return "";
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        Log.i(TAG, "setEvent " + eventName + " " + params);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        Log.i(TAG, "setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }
}
