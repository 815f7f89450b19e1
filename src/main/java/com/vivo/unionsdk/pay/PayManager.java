/*
 * Runs one payment session at a time. pay or payWithType first resets state and stores the
 * callback and order. It then builds a parameter map that includes signing data from setSignInfo
 * or setSignInfoFromString, turns the map into a URL that AccountManager opens in the client, and
 * reports the start. setResult stores the outcome, and handleResult later delivers that outcome
 * (or a -1 placeholder) to the callback, reports it and clears the session. resumePay reopens the
 * same URL and counts each reopen so the matching handleResult call is swallowed.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.JsonMapParser;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PayManager {
    /**
     * getInstance creates this lazily under a lock, but the fields below are read and written
     * without locking.
     */
    private static PayManager instance;

    private boolean testMode;
    /**
     * reset leaves signInfo alone, so one sign-in serves many payments; only release clears it.
     */
    private SignInfo signInfo;
    private VivoPayCallback callback;
    private VivoPayInfo payInfo;
    /**
     * Stays null until setResult runs; handleResult reads null as "no result" and builds a -1
     * result instead.
     */
    private OrderResultInfo resultInfo;
    /**
     * URL built by the last pay or payWithType call; resumePay reopens exactly this value.
     */
    private String orderParams;

    private boolean payStarted;
    /**
     * Number of reopenings whose handleResult calls have not yet been swallowed.
     */
    private int resumeCount;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void release() {
        reset();
        signInfo = null;
    }

    public boolean isPayStarted() {
        return payStarted;
    }

    /**
     * Dropped when no order is active, since reset nulls payInfo; this only stores the outcome,
     * and handleResult is what delivers it.
     */
    public void setResult(int ret, String transNo, String errMsg) {
        if (payInfo == null || callback == null) {
            return;
        }

        String logInfo = StringDecoder3.INSTANCE(new byte[]{}, 241) + ret + StringDecoder.timer(new byte[]{}, 254)
                + transNo + StringDecoder3.INSTANCE(new byte[]{}, 226) + errMsg;
        Logger.info(StringDecoder.timer(new byte[]{}, 10), logInfo);

        // The price comes from the stored order, not from the caller.
        resultInfo = new OrderResultInfo.Builder().transNo(errMsg)
                .cpOrderNumber(transNo)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(ret)
                .build();
    }

    public void resumePay(Activity activity) {
        // After handleResult or release has reset the session, this does nothing.
        if (TextUtils.isEmpty(orderParams) || payInfo == null) {
            return;
        }

        // Example: two resumes give resumeCount 2, so the next two handleResult calls return early
        // and the third delivers the result.
        resumeCount++;

        AccountManager.getInstance().openUrlInClient(activity, orderParams, 1);
    }

    public void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Resetting first discards an unfinished earlier session, including any result that
        // setResult stored but handleResult never delivered.
        reset();

        this.callback = callback;
        payInfo = info;
        ReportHelper.reportPay(activity, info);

        Map vivoPay = info.toMapParams();
        vivoPay.put(StringDecoder3.INSTANCE(new byte[]{}, 148), StringDecoder3.INSTANCE(new byte[]{}, 154));
        vivoPay.put(StringDecoder3.INSTANCE(new byte[]{}, 4), info.getOrderAmount());
        vivoPay.put(StringDecoder3.INSTANCE(new byte[]{}, 174), info.getProductDesc());
        vivoPay.put(StringDecoder.timer(new byte[]{}, 185), StringDecoder3.INSTANCE(new byte[]{}, 64));

        // TextUtils.isEmpty treats null and "" alike, so a missing transaction number selects the
        // other key and value pair for this entry.
        String orderNoKey = TextUtils.isEmpty(info.getTransNo()) ? StringDecoder.timer(new byte[]{}, 118) : StringDecoder3.INSTANCE(new byte[]{}, 223);
        String orderNoValue = TextUtils.isEmpty(info.getTransNo()) ? StringDecoder.timer(new byte[]{}, 94) : StringDecoder3.INSTANCE(new byte[]{}, 212);
        vivoPay.put(orderNoKey, orderNoValue);

        // If no sign info was set, this adds no signing entries and the URL goes out without them.
        putSignInfo(vivoPay);
        vivoPay.put(StringDecoder.timer(new byte[]{}, 100), AppUtils.getPackageName(activity));
        vivoPay.put(StringDecoder3.INSTANCE(new byte[]{}, 177), StringDecoder.timer(new byte[]{}, 115));
        vivoPay.put(StringDecoder.timer(new byte[]{}, 124), testMode ? StringDecoder3.INSTANCE(new byte[]{}, 209) : StringDecoder3.INSTANCE(new byte[]{}, 26));

        Map<String, String> extra = info.getExtraMap();
        // An entry from the caller's extra map is forwarded only when that map exists and contains
        // the checked key.
        if (extra != null && extra.containsKey(StringDecoder.timer(new byte[]{}, 39))) {
            Object temp = extra.get(StringDecoder.timer(new byte[]{}, 244));
            vivoPay.put(StringDecoder3.INSTANCE(new byte[]{}, 116), temp);
        }

        orderParams = JsonMapParser.buildUrl(StringDecoder.timer(new byte[]{}, 104), vivoPay);
        // Set before the client opens, so isPayStarted is already true while the URL is being
        // launched.
        payStarted = true;
        AccountManager.getInstance().openUrlInClient(activity, orderParams, 1);

        reportStart(activity.getApplicationContext());
    }

    /**
     * Builds its URL much like pay, but also sends type as a decimal string and forwards nothing
     * from the extra map.
     */
    public void payWithType(Activity activity, VivoPayInfo info, VivoPayCallback callback, int type) {
        reset();

        this.callback = callback;
        payInfo = info;
        ReportHelper.reportPay(activity, info);

        Map<String, String> vivoPay = info.toMapParams();
        vivoPay.put(StringDecoder.timer(new byte[]{}, 99), StringDecoder3.INSTANCE(new byte[]{}, 161));
        vivoPay.put(StringDecoder.timer(new byte[]{}, 240), String.valueOf(type));
        vivoPay.put(StringDecoder.timer(new byte[]{}, 35), info.getOrderAmount());
        vivoPay.put(StringDecoder.timer(new byte[]{}, 34), info.getProductDesc());
        vivoPay.put(StringDecoder3.INSTANCE(new byte[]{}, 221), StringDecoder3.INSTANCE(new byte[]{}, 69));

        String orderNoKey = TextUtils.isEmpty(info.getTransNo()) ? StringDecoder.timer(new byte[]{}, 21) : StringDecoder3.INSTANCE(new byte[]{}, 95);
        String orderNoValue = TextUtils.isEmpty(info.getTransNo()) ? StringDecoder3.INSTANCE(new byte[]{}, 39) : StringDecoder3.INSTANCE(new byte[]{}, 73);
        vivoPay.put(orderNoKey, orderNoValue);

        putSignInfo(vivoPay);
        vivoPay.put(StringDecoder3.INSTANCE(new byte[]{}, 97), AppUtils.getPackageName(activity));
        vivoPay.put(StringDecoder.timer(new byte[]{}, 250), StringDecoder.timer(new byte[]{}, 27));
        vivoPay.put(StringDecoder.timer(new byte[]{}, 0), testMode ? StringDecoder3.INSTANCE(new byte[]{}, 253) : StringDecoder.timer(new byte[]{}, 228));

        orderParams = JsonMapParser.buildUrl(StringDecoder3.INSTANCE(new byte[]{}, 134), vivoPay);
        payStarted = true;
        AccountManager.getInstance().openUrlInClient(activity, orderParams, 1);

        reportStart(activity.getApplicationContext());
    }

    public void handleResult(Context context) {
        // Each pending resume uses up one call here without invoking the callback or reporting.
        if (resumeCount > 0) {
            resumeCount--;
            return;
        }

        if (resultInfo == null) {
            // No setResult since the order started, so the outcome is reported as -1 with the
            // order's own numbers.
            resultInfo = new OrderResultInfo.Builder().transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();

        }

        // The callback receives the result code twice: as the first argument and inside
        // resultInfo.
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);

        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());

        String logInfo = StringDecoder.timer(new byte[]{}, 22) + resultInfo.getResultCode() + StringDecoder.timer(new byte[]{}, 56)
                + resultInfo.getTransNo();
        Logger.info(StringDecoder.timer(new byte[]{}, 5), logInfo);

        // Ends the session so a later setResult is dropped; callback stays referenced until the
        // next pay replaces it.
        reset();
    }

    public void setSignInfo(PluginInfo2 info) {
        if (info == null) {
            return;
        }
        signInfo = new SignInfo(info.getAppId(), info.getAppId(), info.getCookie());
        AccountManager.getInstance().setLoginInfo(info);
    }

    public void setSignInfoFromString(String info) {
        // Replaces any existing sign info with whatever CookieHelper parses from the string.
        signInfo = CookieHelper.getSignInfo(info);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * signInfo, testMode and callback survive this; everything tied to the current order is
     * cleared.
     */
    private void reset() {
        payStarted = false;
        resultInfo = null;
        orderParams = null;
        payInfo = null;
        resumeCount = 0;
    }

    private void reportStart(Context context) {
        String[] params = new String[1];

        params[0] = StringDecoder3.INSTANCE(new byte[]{}, 108);

        ReportHelper.reportEventParams(context, StringDecoder3.INSTANCE(new byte[]{}, 28), params);
    }

    private void reportResult(Context context, int resultCode, String transNo) {
        // Parameter order is a fixed tag, the result code as a string, then the transaction
        // number.
        String[] params = new String[3];

        params[0] = StringDecoder.timer(new byte[]{}, 187);
        params[1] = String.valueOf(resultCode);
        params[2] = transNo;

        ReportHelper.reportEventParams(context, StringDecoder.timer(new byte[]{}, 13), params);
    }

    private void putSignInfo(Map<String, String> vivoPay) {
        // Writes the app id, key and cookie under three keys; does nothing if either the map or
        // the sign info is missing.
        if (vivoPay == null || signInfo == null) {
            return;
        }

        String appId = signInfo.getAppId();
        vivoPay.put(StringDecoder.timer(new byte[]{}, 229), appId);

        String key = signInfo.getKey();
        vivoPay.put(StringDecoder.timer(new byte[]{}, 198), key);

        String cookie = signInfo.getCookie();
        vivoPay.put(StringDecoder3.INSTANCE(new byte[]{}, 151), cookie);
    }
}
