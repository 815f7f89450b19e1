/*
 * Each method has a working default, true from init and nothing from the rest, so any call can be
 * made on any plugin and does nothing unless a subclass overrides it.
 */
package app.analytics.bridge2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * A plugin of the analytics hub (com.em.tracking.EventTracker). The hub makes each plugin from its class name
 * with the no-argument constructor and hands it every lifecycle, event, pay, level and profile call; a plugin
 * overrides the calls that it reports and leaves the others empty.
 */
public abstract class AnalyticsAdapter {
    /**
     * Returns true without setting anything up, so a plugin that skips init still reports success.
     */
    public boolean init(Context context) {
        return true;
    }

    /**
     * The two Application hooks receive the Application rather than an Activity and, like the
     * rest, do nothing by default.
     */
    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * There are four event entry points: a bare name, a name with one value, a name with a map,
     * and eventValue with a map and an int. AnalyticsProvider folds all four into reportEvent.
     */
    public void event(Context context, String name) {
    }

    public void event(Context context, String name, String value) {
    }

    public void event(Context context, String name, HashMap<String, String> values) {
    }

    public void eventValue(Context context, String id, HashMap<String, String> params, int value) {
    }

    /**
     * Currency, item and level calls carry their figures as given; no default here checks or
     * stores them.
     */
    public void bonus(double amount, int currencyType) {
    }

    public void bonus(String virtualCurrencyName, int quantity, double price, int currencyType) {
    }

    public void buy(String item, int quantity, double price) {
    }

    public void use(String item, int quantity, double price) {
    }

    public void pay(double cash, double coin, int currencyType) {
    }

    public void pay(double cash, String item, int itemNumber, double price, int currencyType) {
    }

    public void startLevel(String level) {
    }

    public void finishLevel(String level, String score) {
    }

    public void failLevel(String level, String reason) {
    }

    public void setPlayerLevel(int level) {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void profileSignIn(String providerName) {
    }

    public void profileSignIn(String providerName, String name) {
    }

    public void profileSignOff() {
    }

    public void setAccountId(String accountId) {
    }

    public void setFirstLaunchEvent(Context context, List<String> values) {
    }

    /**
     * Receives the GL10 interface of an OpenGL ES context; the default ignores it.
     */
    public void setOpenGLContext(GL10 context) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String value) {
    }
}
