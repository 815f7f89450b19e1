/*
 * Turns the adapter's generic calls into a smaller abstract set that a plugin must implement. init
 * goes to initialize, onCreate and onDestroy go to onActivityStart and onActivityStop, and resume
 * and pause go to their counterparts. Every event overload goes to reportEvent with a map, and the
 * two pay overloads go to reportPurchase and reportPayment. onSessionStart and onUserLogin are not
 * called from here, and onActivityResult is redeclared abstract, so the hub's call goes straight
 * to the plugin.
 */
package app.analytics.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.analytics.bridge2.AnalyticsAdapter;

/**
 * Base of an analytics SDK plugin: the hub's calls reach it as the SDK's own calls (activity start, resume,
 * pause and stop, events with their values, purchases and payments, log-in).
 */
public abstract class AnalyticsProvider extends AnalyticsAdapter {
    public abstract boolean initialize(Context context);

    public abstract void onActivityStart(Activity activity);

    public abstract void onSessionStart(Context context, String userId);

    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityPause(Activity activity);

    public abstract void onActivityStop(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void reportPurchase(double iapAmount, double iapCurrency, int iapOk);

    public abstract void reportPayment(double orderSum, String currencyUnit, int iapOk, double purchaseAmount, int purchaseCurrency);

    public abstract void reportEvent(Context context, String type, HashMap<String, String> eventDetails);

    public abstract void onUserLogin(Context context, String login, String password);

    @Override
    public boolean init(Context context) {
        return initialize(context);
    }

    @Override
    public void onCreate(Activity activity) {
        onActivityStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        onActivityResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        onActivityPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        onActivityStop(activity);
    }

    @Override
    public void event(Context context, String name) {
        // Passes an empty map rather than null, so reportEvent receives a non-null map from every
        // overload here.
        reportEvent(context, name, new HashMap<String, String>());
    }

    @Override
    public void event(Context context, String name, String value) {
        HashMap<String, String> values = new HashMap<>();
        // The single value is keyed by the event name: event(ctx, "level", "5") reports "level"
        // with {level=5}.
        values.put(name, value);
        reportEvent(context, name, values);
    }

    @Override
    public void event(Context context, String name, HashMap<String, String> values) {
        reportEvent(context, name, values == null ? new HashMap<String, String>() : values);
    }

    @Override
    public void eventValue(Context context, String id, HashMap<String, String> params, int value) {
        // Copies params so that adding "value" leaves the caller's map untouched. Params
        // {mode=hard} with value 3 report {mode=hard, value=3}, and an existing "value" key is
        // overwritten.
        HashMap<String, String> values = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        values.put("value", String.valueOf(value));
        reportEvent(context, id, values);
    }

    @Override
    public void pay(double cash, double coin, int currencyType) {
        reportPurchase(cash, coin, currencyType);
    }

    @Override
    public void pay(double cash, String item, int itemNumber, double price, int currencyType) {
        // Arguments pass by position, so item arrives as currencyUnit, itemNumber as iapOk, price
        // as purchaseAmount and currencyType as purchaseCurrency.
        reportPayment(cash, item, itemNumber, price, currencyType);
    }
}
