/*
 * Connects the host SDK's tracking plugin hooks to the Tracking SDK. init registers an attribution
 * query listener, logs KeyProvider details and sends EventDispatcher close events into trackEvent.
 * The Tracking SDK itself starts only on the first trackEvent call, through initSdk, which also
 * schedules a background device id lookup. trackEvent turns some event names into register or
 * payment calls and forwards the rest as generic events. Attribution results are written to Prefs
 * and AppConfig.everyRun and collected in attributionParams, which is sent to EventTracker after
 * each query.
 */
package com.ky.mfl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.em.tracking.EventTracker;
import com.deviceinfo.KeyProvider;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.base.common.callback.EventListener;
import app.sdk.base.EventDispatcher;
import app.sdk.base.TrackingSdkPlugin;
import app.sdk.core.util.task.BackgroundRunner;
import app.sdk.core.util.common.Logger;
import app.ad.splash.base.util.Prefs;
import app.sdk.core.util.common.EnvironmentKeywords;
import app.sdk.core.support.config.AppConfig;
import app.sdk.core.support.page.ActivityHelper;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class TrackingPlugin extends TrackingSdkPlugin {

    public static final String KEY_CHANNEL = null;
    public static final String KEY_DEVICE_ID = null;

    /**
     * Guards initSdk so the Tracking SDK is started at most once per instance; it is set before
     * the work runs, so a failing start is not retried.
     */
    private boolean sdkInitStarted = false;
    /**
     * Guards the body of init only; the attribution listener is registered before this flag is
     * checked.
     */
    private boolean pluginStarted = false;

    @Override
    public boolean init(Context activity) {
        // Runs ahead of the started check, so every call to init sets the attribution listener
        // again, not just the first.
        registerAttributionListener();

        if (pluginStarted) {
            return true;
        }
        pluginStarted = true;

        Logger.d(TextDecoder.decode(new byte[]{}, 102), TextDecoder.decode(new byte[]{}, 214));
        Tracking.setDebugMode(true);
        // KeyProvider.setup is called before its getters are read for the log message below.
        KeyProvider.setup(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 186));
        String msg = TextDecoder.decode(new byte[]{}, 178) + KeyProvider.getAppInfo()
                + StringDecoder.decode(new byte[]{}, 125) + KeyProvider.getDeviceInfo()
                + TextDecoder.decode(new byte[]{}, 16) + KeyProvider.getChannelInfo()
                + TextDecoder.decode(new byte[]{}, 192) + KeyProvider.getBuildInfo();
        Logger.i(TextDecoder.decode(new byte[]{}, 24), msg);
        // Close events are routed through trackEvent with null params, so the first one also
        // triggers initSdk.
        EventDispatcher.getInstance().setCloseListener(new EventListener() {
            @Override
            public void onEvent(String event) {
                trackEvent(event, null);
            }
        });
        // Returns true on the first call and on every repeated call.
        return true;
    }

    @Override
    public void setListener(Context context, String s, String s1) {

    }

    /**
     * Starts the Tracking SDK with an app key read from manifest meta-data and KeyProvider's
     * channel id. It is reached only from trackEvent here, so the SDK is not started before the
     * first event arrives.
     */
    public void initSdk() {
        if (sdkInitStarted) {
            return;
        }
        sdkInitStarted = true;

        String appKey = app.ad.splash.util.common.CommonUtils.getMetaData(AppConfig.getInstance().getContext(), TextDecoder.decode(new byte[]{}, 68));

        Tracking.initWithKeyAndChannelId(AppConfig.getInstance().getApplication(), appKey, KeyProvider.getChannelId());
        // A key longer than three characters counts as present: "abcd" calls onAppKeyReady, "abc"
        // does not.
        if (appKey.length() > 3) {
            KeyProvider.onAppKeyReady();
        }
        // the device id lookup may sleep, so it runs off the caller's thread
        BackgroundRunner.getInstance().delayRun(new Runnable() {
            @Override
            public void run() {
                fetchDeviceId();
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String msg = StringDecoder.decode(new byte[]{}, 192) + activity.getLocalClassName();
        Logger.d(StringDecoder.decode(new byte[]{}, 59), msg);
        // Only the activity whose local class name equals ActivityHelper's page name ends the SDK
        // session; pauses of other activities are only logged.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), ActivityHelper.getInstance().getPageName())) {
            Tracking.exitSdk();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onEventValue(Context context, String s, HashMap<String, String> hashMap) {

    }

    @Override
    public void onEvent(Context context, String s) {

    }

    @Override
    public void onEvent(Context context, String event, HashMap<String, String> params) {

    }

    /**
     * Logs the event, makes sure the SDK is started, then compares the name case-insensitively
     * against three fixed names. One registers with the SDK device id as the account id, one
     * reports a payment built from Prefs, one is dropped, and any other name goes to
     * Tracking.setEvent with params as given, null included.
     */
    public void trackEvent(String event, Map<String, String> params) {
        // Null params are logged as a fixed string instead of calling toString.
        String msg = StringDecoder.decode(new byte[]{}, 213) + event + TextDecoder.decode(new byte[]{}, 181) + (params != null ? params.toString() : StringDecoder.decode(new byte[]{}, 63));
        Logger.d(TextDecoder.decode(new byte[]{}, 175), msg);

        initSdk();

        if (event.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 217))) {
            // The account id passed here is whatever the SDK currently returns as its device id.
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (event.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 55))) {
            reportPayment();

        } else if (event.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 166))) {
            // this event is not forwarded to the tracking SDK

        } else {
            Tracking.setEvent(event, params);
        }
    }

    /**
     * Builds the payment from local data alone. The order id is the current time plus a fixed
     * offset, so two calls in the same millisecond produce the same id.
     */
    private void reportPayment() {

        long orderId = System.currentTimeMillis() + 455;
        long fee = Prefs.getLong(StringDecoder.decode(new byte[]{}, 62), 0);
        // The stored value is divided by 200000: 400000 gives 2.0 and 100000 gives 0.5; a missing
        // or non-positive value falls back to 1.
        float realFee = fee > 0 ? fee / 200000.0F : 1F;
        String msg = StringDecoder.decode(new byte[]{}, 186) + fee + StringDecoder.decode(new byte[]{}, 109) + StringDecoder.decode(new byte[]{}, 109) + realFee;
        Logger.d(StringDecoder.decode(new byte[]{}, 245), msg);
        Tracking.setPayment(String.valueOf(orderId), StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 88), realFee);
    }

    @Override
    public void onReward(double Price, String OrderId, int VideoType, double AdPrice, int RewardRank) {
    }

    @Override
    public void onAdRevenue(double amount, double revenue, int from) {
    }

    /**
     * A null or empty key is rejected. Otherwise the key passes if it starts with a prefix or
     * matches a first pattern; a prefixed key must also have its remainder, after dropping only
     * the first character, match a second pattern.
     */
    private boolean isValidKey(String key) {
        boolean valid = false;
        if (!TextUtils.isEmpty(key) && (key.startsWith(StringDecoder.decode(new byte[]{}, 32)) || key.matches(StringDecoder.decode(new byte[]{}, 25)))) {
            valid = true;
            if (key.startsWith(StringDecoder.decode(new byte[]{}, 32))) {
                key = key.substring(1, key.length());
                if (!key.matches(StringDecoder.decode(new byte[]{}, 196))) {
                    valid = false;
                }
            }
        }
        return valid;
    }

    /**
     * Runs on BackgroundRunner. When Prefs holds no stored id, it waits 6000 ms, asks the Tracking
     * SDK for its device id and stores it. An interrupt only prints the stack trace and the lookup
     * goes on; any other throwable is caught and printed.
     */
    private void fetchDeviceId() {
        try {
            String appId = Prefs.getString(TextDecoder.decode(new byte[]{}, 85), "");
            if (TextUtils.isEmpty(appId)) {
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                appId = Tracking.getDeviceId();
                Prefs.putString(StringDecoder.decode(new byte[]{}, 130), appId);
                Logger.d(TextDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 202) + appId);
            }
            Logger.d(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 107) + appId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Shared by every attribution callback and never cleared, so entries from earlier queries,
     * error entries included, stay in later reports.
     */
    private HashMap<String, String> attributionParams = new HashMap<String, String>();

    private void registerAttributionListener() {
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {
            @Override
            public void onComplete(int code, String result) {
                try {
                    Logger.d(TextDecoder.decode(new byte[]{}, 229), TextDecoder.decode(new byte[]{}, 130) + result + TextDecoder.decode(new byte[]{}, 85) + code);
                    // With an empty result, a marker goes into attributionParams and Prefs and
                    // everyRun is called with fixed values and flag 1.
                    if (TextUtils.isEmpty(result)) {
                        attributionParams.put(StringDecoder.decode(new byte[]{}, 99), TextDecoder.decode(new byte[]{}, 90));

                        Prefs.putInt(StringDecoder.decode(new byte[]{}, 204), 1);
                        AppConfig.getInstance().everyRun(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 199), 1);
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        // If this nested object is absent, optJSONObject returns null and the next
                        // line throws. That lands in the catch block and is reported as the error
                        // event.
                        JSONObject jsonObject2 = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 161));

                        String channel = jsonObject2.optString(StringDecoder.decode(new byte[]{}, 65));
                        String campaign = jsonObject2.optString(TextDecoder.decode(new byte[]{}, 100));


                        String keyA = jsonObject2.optString(TextDecoder.decode(new byte[]{}, 124));
                        String keyB = jsonObject2.optString(TextDecoder.decode(new byte[]{}, 116));
                        String keyC = jsonObject2.optString(TextDecoder.decode(new byte[]{}, 21));
                        String attributionType = jsonObject2.optString(StringDecoder.decode(new byte[]{}, 180));

                        Prefs.putInt(TextDecoder.decode(new byte[]{}, 9), 1);
                        // optString returns an empty string for missing keys, so everyRun and the
                        // two map entries are used only when at least one of channel or campaign
                        // has a value.
                        if (!TextUtils.isEmpty(channel) || !TextUtils.isEmpty(campaign)) {
                            AppConfig.getInstance().everyRun(channel, campaign, 0);
                            attributionParams.put(StringDecoder.decode(new byte[]{}, 15), channel);
                            attributionParams.put(StringDecoder.decode(new byte[]{}, 186), campaign);
                        }

                        if (TextUtils.equals(TextDecoder.decode(new byte[]{}, 194), attributionType)) {
                            AppConfig.getInstance().everyRun(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 245), 0);
                        }

                        // Each key is stored only if it passes isValidKey; a key that fails leaves
                        // any earlier stored value in place.
                        if (checkValidKey(keyA)) {
                            Prefs.putString(EnvironmentKeywords.KEY_A, keyA);
                        }
                        if (checkValidKey(keyB)) {
                            Prefs.putString(EnvironmentKeywords.KEY_B, keyB);
                        }
                        if (checkValidKey(keyC)) {
                            Prefs.putString(EnvironmentKeywords.KEY_C, keyC);
                        }
                        // The whole nested attribution object is kept as one string entry.
                        attributionParams.put(TextDecoder.decode(new byte[]{}, 41), jsonObject2.toString());
                    }
                    // Sent after both the empty and the parsed branch, carrying everything
                    // accumulated so far.
                    EventTracker.getInstance().event(AppConfig.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 78), attributionParams);
                } catch (Throwable t) {
                    t.printStackTrace();
                    attributionParams.put(TextDecoder.decode(new byte[]{}, 52), t.toString());
                    EventTracker.getInstance().event(AppConfig.getInstance().getContext(), TextDecoder.decode(new byte[]{}, 212), attributionParams);
                    Logger.d(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 73) + t);
                }

            }
        });
    }

    /**
     * Delegates to isValidKey, so the three key checks above use the same rule.
     */
    private boolean checkValidKey(String key) {
        return isValidKey(key);
    }

}
