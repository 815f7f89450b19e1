/*
 * Exposes static shortcuts that forward analytics calls to the shared EventTracker instance,
 * keeping no state of its own. Methods that take a context pull it from the AppConfig singleton at
 * call time, so AppConfig must already hold a context. The payment, item, level, page, profile and
 * player-level calls pass no context.
 */
package com.midavio;

import com.em.tracking.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.sdk.core.support.config.AppConfig;

public final class AnalyticsTracker {
    public static void trackEvent(String event, String tag) {
        EventTracker.getInstance().event(AppConfig.getInstance().getContext(), event, tag);
    }

    public static void trackEventName(String key) {
        EventTracker.getInstance().event(AppConfig.getInstance().getContext(), key);
    }

    /**
     * Hands the whole map to the tracker, so keys and values both reach it.
     */
    public static void trackEventWithParams(String event, HashMap<String, String> tagValues) {
        EventTracker.getInstance().event(AppConfig.getInstance().getContext(), event, tagValues);
    }

    /**
     * The int is passed through unchanged as the event's numeric value alongside the map.
     */
    public static void trackEventValue(String event, HashMap<String, String> tagValues, int obj) {
        EventTracker.getInstance().eventValue(AppConfig.getInstance().getContext(), event, tagValues, obj);
    }

    /**
     * Only the map's keys are forwarded and the values are dropped. The list follows HashMap
     * iteration order, which is not defined. A null map throws NullPointerException at keySet.
     */
    public static void trackFirstLaunch(HashMap<String, String> tagValues) {
        Set<String> key = tagValues.keySet();
        // Copies the key view into a separate list, so later changes to the map do not alter what
        // was handed over.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(key);
        EventTracker.getInstance().setFirstLaunchEvent(AppConfig.getInstance().getContext(), list);
    }

    public static void trackPayment(double realAmount, double amount, int amountType) {
        EventTracker.getInstance().pay(realAmount, amount, amountType);
    }

    /**
     * This overload takes a string between the two amounts, unlike trackPayment.
     */
    public static void trackPaymentDetailed(double realAmount, String correction, int paymentType, double amount, int amountTyp) {
        EventTracker.getInstance().pay(realAmount, correction, paymentType, amount, amountTyp);
    }

    public static void trackBonus(double amount, int amountTyp) {
        EventTracker.getInstance().bonus(amount, amountTyp);
    }

    public static void trackLevelStart(String event) {
        EventTracker.getInstance().startLevel(event);
    }

    public static void trackLevelFinish(String event, String tag) {
        EventTracker.getInstance().finishLevel(event, tag);
    }

    public static void trackLevelFail(String event, String tag) {
        EventTracker.getInstance().failLevel(event, tag);
    }

    public static void trackPurchase(String event, int amount, double price) {
        EventTracker.getInstance().buy(event, amount, price);
    }

    public static void trackItemUse(String event, int amount, double price) {
        EventTracker.getInstance().use(event, amount, price);
    }

    /**
     * Differs from trackBonus by also carrying an item name, count and unit price.
     */
    public static void trackBonusItem(String event, int amount, double price, int amountTyp) {
        EventTracker.getInstance().bonus(event, amount, price, amountTyp);
    }

    public static void trackPageStart(String event) {
        EventTracker.getInstance().onPageStart(event);
    }

    public static void trackPageEnd(String event) {
        EventTracker.getInstance().onPageEnd(event);
    }

    public static void signOutProfile() {
        EventTracker.getInstance().profileSignOff();
    }

    /**
     * The single string is the only profile argument. signInProfile sends two.
     */
    public static void signInProfileById(String event) {
        EventTracker.getInstance().profileSignIn(event);
    }

    public static void setPlayerLevel(int event) {
        EventTracker.getInstance().setPlayerLevel(event);
    }

    public static void signInProfile(String statement, String event) {
        EventTracker.getInstance().profileSignIn(statement, event);
    }
}
