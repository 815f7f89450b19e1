/*
 * Bridges a generic analytics provider interface to the Umeng SDK. The initialize method logs and
 * starts an identifier fetch through AnalyticsHelper. Purchase and payment reports go straight to
 * UMGameAgent.pay. reportEvent copies the event details, adds device data, and sends one or two
 * MobclickAgent events, depending on whether the event type maps to a milestone. The lifecycle,
 * session and login callbacks do nothing.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.analytics.analytics.AnalyticsProvider;
import app.sdk.core.util.common.Logger;
import app.analytics.tracking.helper.AnalyticsHelper;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AnalyticsReporter extends AnalyticsProvider {

    private static final String emptyValue = null;

    @Override
    public boolean initialize(Context context) {
        Logger.log(StringDecoder.decode(new byte[]{}, 8), StringDecoder3.decode(new byte[]{}, 160));

        AnalyticsHelper.startIdFetch(context);

        // Reports success unconditionally; nothing here checks the outcome of the identifier
        // fetch.
        return true;
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onSessionStart(Context context, String userId) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void reportPurchase(double iapAmount, double iapCurrency, int iapOk) {
        // Forwards the three arguments unchanged to the game agent.
        UMGameAgent.pay(iapAmount, iapCurrency, iapOk);
    }

    @Override
    public void reportPayment(double orderSum, String currencyUnit, int iapOk, double purchaseAmount, int purchaseCurrency) {
        // Overload that takes the currency as a string plus a second amount and currency pair,
        // passed through in the same order.
        UMGameAgent.pay(orderSum, currencyUnit, iapOk, purchaseAmount, purchaseCurrency);
    }

    @Override
    public void reportEvent(Context context, String type, HashMap<String, String> eventDetails) {
        Logger.log(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 71) +  type);

        HashMap<String, Object> paramsWithDeviceData = new HashMap<>();
        // Stays empty when the type matches none of the branches below, which later routes the
        // event to the plain path that sends it under its own type name.
        String milestone = "";

        // The branches are checked in order and the first match wins. Because equals is called on
        // type, a null type throws here.
        if (type.equals(StringDecoder3.decode(new byte[]{}, 122))) {
            milestone = StringDecoder3.decode(new byte[]{}, 198);
        }
        else if (type.equals(StringDecoder.decode(new byte[]{}, 87))) {
            milestone = StringDecoder.decode(new byte[]{}, 49);
        }
        else if (type.equals(StringDecoder3.decode(new byte[]{}, 209))) {
            milestone = StringDecoder3.decode(new byte[]{}, 26);
        }
        else if (type.equals(StringDecoder.decode(new byte[]{}, 226))) {
            milestone = StringDecoder3.decode(new byte[]{}, 213);
        }
        else if (type.equals(StringDecoder.decode(new byte[]{}, 253))) {
            milestone = StringDecoder3.decode(new byte[]{}, 99);
        }
        else if (type.equals(StringDecoder3.decode(new byte[]{}, 38))) {
            milestone = StringDecoder.decode(new byte[]{}, 119);
        }

        // Copy the event details, skipping one key and sending matching values as integers where they parse
        for (String key : eventDetails.keySet()) {
            // This key is left out of the outgoing map entirely; the empty branch exists only to
            // skip it.
            if (StringDecoder.decode(new byte[]{}, 200).equals(key)) {

            }
            else {
                String value = eventDetails.get(key);

                // Only keys containing the decoded substring, and only with non-empty values, are
                // parsed as integers. For example, "12" is stored as Integer 12, while "1.5" fails
                // the parse, lands in the catch and stays a String.
                if (key.contains(StringDecoder3.decode(new byte[]{}, 251)) && !TextUtils.isEmpty(value)) {
                    try {
                        paramsWithDeviceData.put(key, Integer.valueOf(value));
                    }
                    catch (Exception ex) {
                        paramsWithDeviceData.put(key, value);
                    }
                }
                else {
                    paramsWithDeviceData.put(key, value);
                }
            }
        }

        // Device fields are put after the copied details, so they overwrite any detail entry with
        // the same key.
        paramsWithDeviceData.put(StringDecoder.decode(new byte[]{}, 90), DeviceInfo.getAppName2());
        paramsWithDeviceData.put(StringDecoder.decode(new byte[]{}, 9), DeviceInfo.getDeviceIdentifier());
        paramsWithDeviceData.put(StringDecoder3.decode(new byte[]{}, 225), DeviceInfo.getHashedId());

        // The saved id and stored token are added only when non-empty, so they may be absent from
        // the map.
        if (!TextUtils.isEmpty(DeviceInfo.getSavedId())) {
            paramsWithDeviceData.put(StringDecoder3.decode(new byte[]{}, 228), DeviceInfo.getSavedId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getStoredToken())) {
            paramsWithDeviceData.put(StringDecoder3.decode(new byte[]{}, 140), DeviceInfo.getStoredToken());
        }

        Logger.log(StringDecoder.decode(new byte[]{}, 22), StringDecoder3.decode(new byte[]{}, 21) + type + StringDecoder.decode(new byte[]{}, 246) + milestone + StringDecoder.decode(new byte[]{}, 123) + paramsWithDeviceData.toString());

        // The same built map is reused for every event sent below.
        HashMap params = AnalyticsHelper.buildParams(paramsWithDeviceData);

        if (milestone.length() > 0) {
            // For three specific types, an extra event is sent, named from a prefix, a detail
            // value and the milestone. A missing detail value concatenates as "null".
            if (type.equals(StringDecoder.decode(new byte[]{}, 239)) || type.equals(StringDecoder3.decode(new byte[]{}, 51)) || type.equals(StringDecoder.decode(new byte[]{}, 41))) {
                String milestoneString = StringDecoder3.decode(new byte[]{}, 138) + eventDetails.get(StringDecoder3.decode(new byte[]{}, 68)) + StringDecoder.decode(new byte[]{}, 199) + milestone;
                MobclickAgent.onEventObject(context, milestoneString, params);
            }

            String difficulty = eventDetails.get(StringDecoder.decode(new byte[]{}, 58));

            // When the milestone contains the same decoded string assigned as the milestone in the
            // second branch, the difficulty from the details is replaced by a fixed decoded value.
            if (milestone.contains(StringDecoder.decode(new byte[]{}, 49))) {
                difficulty = StringDecoder.decode(new byte[]{}, 227);
            }

            String setupString = StringDecoder.decode(new byte[]{}, 7) + eventDetails.get(StringDecoder.decode(new byte[]{}, 64)) + StringDecoder.decode(new byte[]{}, 103) + difficulty + StringDecoder3.decode(new byte[]{}, 182) + milestone;
            // This event is always sent once a milestone is set, so the three types above produce
            // two events.
            MobclickAgent.onEventObject(context, setupString, params);
        }
        else {
            MobclickAgent.onEventObject(context, type, params);
        }
    }

    @Override
    public void onUserLogin(Context context, String login, String password) {
    }

}
