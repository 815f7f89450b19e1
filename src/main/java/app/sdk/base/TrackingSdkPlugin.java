/*
 * Maps the analytics adapter's callbacks onto abstract hooks that each tracking plugin fills in.
 * Activity create, resume, pause and destroy become started, resumed, paused and stopped. The
 * event overloads all end in onEvent, and eventValue drops its int. The two pay overloads become
 * onAdRevenue and onReward.
 */
package app.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.analytics.bridge2.AnalyticsAdapter;

/**
 * Base of a tracking SDK plugin: the hub's calls reach it as activity started, resumed, paused and stopped,
 * events, ad rewards (the five-value payment) and ad revenue (the three-value payment).
 */
public abstract class TrackingSdkPlugin extends AnalyticsAdapter {
    @Override
    public abstract boolean init(Context context);

    public abstract void setListener(Context context, String s, String s1);

    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onActivityStopped(Activity activity);

    @Override
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onEventValue(Context context, String s, HashMap<String, String> hashMap);

    public abstract void onEvent(Context context, String s);

    public abstract void onEvent(Context context, String event, HashMap<String, String> params);

    public abstract void onReward(double price, String orderId, int videoType, double adPrice, int rewardRank);

    public abstract void onAdRevenue(double amount, double revenue, int from);

    @Override
    public void onCreate(Activity activity) {
        onActivityStarted(activity);
    }

    @Override
    public void onResume(Activity activity) {
        onActivityResumed(activity);
    }

    @Override
    public void onPause(Activity activity) {
        onActivityPaused(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        onActivityStopped(activity);
    }

    @Override
    public void event(Context context, String name) {
        onEvent(context, name);
    }

    @Override
    public void event(Context context, String name, String value) {
        // A single name and value travel as a one-entry map keyed by the event name, so event(ctx,
        // "level", "5") calls onEvent(ctx, "level", {level=5}).
        HashMap<String, String> values = new HashMap<>();
        values.put(name, value);
        onEvent(context, name, values);
    }

    @Override
    public void event(Context context, String name, HashMap<String, String> values) {
        onEvent(context, name, values);
    }

    @Override
    public void eventValue(Context context, String id, HashMap<String, String> params, int value) {
        // The int value is not passed on; only id and params reach the hook.
        onEventValue(context, id, params);
    }

    @Override
    public void pay(double cash, double coin, int currencyType) {
        // Arguments keep their order: cash, coin and currencyType arrive as amount, revenue and
        // from.
        onAdRevenue(cash, coin, currencyType);
    }

    @Override
    public void pay(double cash, String item, int itemNumber, double price, int currencyType) {
        // Likewise item, itemNumber, price and currencyType arrive as orderId, videoType, adPrice
        // and rewardRank.
        onReward(cash, item, itemNumber, price, currencyType);
    }
}
