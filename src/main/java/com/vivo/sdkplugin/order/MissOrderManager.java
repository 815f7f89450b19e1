/*
 * Connects the host app's payment flow to the SDK's order-recovery services. Commands go out
 * through CommandClient, tagged with this app's package name, and reports go out through
 * NetworkClient as parameter maps that carry device identifiers, the app version, the package name
 * and the account name. A miss-order report returns its response to MissOrderResponseParser, which
 * calls back into processMissedOrders. That method turns the JSON into OrderResultInfo objects for
 * the MissOrderEventHandler. Order numbers from the complete-order methods are first joined into
 * one delimited string by joinEntries.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdProvider;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2;
import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

public class MissOrderManager {
    private Context context;
    /**
     * May be null. In that case processMissedOrders ignores its input without parsing it.
     */
    private MissOrderEventHandler handler;

    public MissOrderManager(Context appContext, MissOrderEventHandler missOrderEventHandler) {
        context = appContext;
        handler = missOrderEventHandler;
    }

    /**
     * Returns null for a null or empty list, so callers can test the result with
     * TextUtils.isEmpty. If every entry is null or empty, it returns an empty string, which
     * callers also treat as nothing to send. For example, ["a", "", "b"] gives "a", then the
     * separator, then "b".
     */
    private String joinEntries(List<String> entries) {
        if (entries == null || entries.isEmpty()) {
            return null;
        }
        // Only the first 100 entries are read. Entries after index 99 are dropped and not
        // reported.
        int size = Math.min(entries.size(), 100);
        StringBuffer entryStrBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(entries.get(i))) {
                // The separator goes only before the second and later kept entries, so the result
                // never starts with a separator, even when leading entries are skipped.
                if (entryStrBuffer.length() > 0) {
                    entryStrBuffer.append(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 76));
                }
                entryStrBuffer.append(entries.get(i));
            }
        }
        return entryStrBuffer.toString();
    }

    /**
     * Fire-and-forget. The result of the query is not returned or handled here.
     */
    public void queryOrders() {
        QueryOrderCommand queryOrderCmd = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryOrderCmd);
    }

    /**
     * Expects a JSON array of objects. Each object must hold all three keys that are read, because
     * getString throws when a key is absent. That JSONException ends the whole batch before
     * handler.process runs, so one bad entry means no order in the batch reaches the handler.
     */
    public void processMissedOrders(String dataString) {
        if (TextUtils.isEmpty(dataString)) {
            return;
        }

        if (handler != null) {
            try {
                List<OrderResultInfo> orderResultInfos = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(dataString);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject orderNo = (JSONObject) jsonArray.get(i);
                    OrderResultInfo info = new OrderResultInfo.Builder()
                            .cpOrderNumber(orderNo.getString(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 178)))
                            .transNo(orderNo.getString(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 148)))
                            .build();
                    orderResultInfos.add(info);
                    stringBuilder.append(orderNo.getString(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 221)));
                    // A separator follows every value except the last. Three orders give v1, sep,
                    // v2, sep, v3.
                    if (i < (jsonArray.length() - 1)) {
                        stringBuilder.append(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 94));
                    }
                }
                // An empty array sends no stats report and does not call the handler.
                if (!orderResultInfos.isEmpty()) {
                    ReportHelper.reportEventParams(context, u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{},
                            51), stringBuilder.toString());
                    // The stats event is sent before the handler runs, so it is reported even if
                    // the handler then fails.
                    handler.process(orderResultInfos);
                }
            } catch (JSONException e) {
                Logger.error(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 164), e.getMessage());
            }
        }
    }

    /**
     * The miss-order service replies through MissOrderResponseParser, which passes any returned
     * order array to processMissedOrders. ReportCallback only logs whether the request succeeded.
     */
    public void reportMissOrder(String cpOrderNumber, String transNo) {
        HashMap<String, String> params = new HashMap<>();
        StatsReporter.addDeviceIds(params, context);
        String appVersion = AppUtils.getAppVersion(context);
        params.put(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 150), appVersion);
        params.put(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 215), u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 63));
        String packageName = context.getPackageName();
        params.put(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 206), packageName);
        String imei = DeviceIdProvider.getImei(context);
        params.put(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 173), imei);
        String oaid = DeviceIdProvider.getOaid();
        params.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 24), oaid);
        // The account comes from AccountManager's login info. With no login, the user-name
        // parameter is left out instead of being sent as null.
        PluginInfo2  account = AccountManager.getInstance().getLoginInfo();
        if (account != null) {
            String userName = account.getName2();
            params.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 219), userName);
        }
        params.put(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 213), transNo);
        NetworkClient.requestData(SdkStrings.URL_REPORT_MISS_ORDER, params, new ReportCallback(this), new MissOrderResponseParser(this));
    }

    /**
     * A null list, an empty list or a list of only blank entries sends no command. Otherwise the
     * first 100 non-empty numbers go in one command.
     */
    public void sendCompleteOrders(List<String> orderNos) {
        String params = joinEntries(orderNos);
        if (!TextUtils.isEmpty(params)) {
            SendCompleteOrderCommand completeOrderCommand = new SendCompleteOrderCommand();
            completeOrderCommand.setParams(params);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), completeOrderCommand);
        }
    }

    /**
     * Skips the network call entirely when joinEntries produces nothing. The type argument is
     * forwarded unchanged as its own parameter.
     */
    public void reportCompleteOrders(List<String> orderNos, String type) {
        String params = joinEntries(orderNos);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        StatsReporter.addDeviceIds(paramsMap, context);
        String appVersion = AppUtils.getAppVersion(context);
        paramsMap.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 137), appVersion);
        paramsMap.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 110), u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 151));
        String packageName = context.getPackageName();
        paramsMap.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 74), packageName);
        String imei = DeviceIdProvider.getImei(context);
        paramsMap.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 85), imei);
        String oaid = DeviceIdProvider.getOaid();
        paramsMap.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 213), oaid);
        paramsMap.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 128), params);
        // This method reads the account from CookieHelper under KEY_ACCOUNT, while reportMissOrder
        // uses AccountManager. The two reports can therefore carry different user names.
        PluginInfo2 account = CookieHelper.getPluginInfo(SdkStrings.KEY_ACCOUNT);
        if (account != null) {
            String userName = account.getName2();
            paramsMap.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 254), userName);
        }
        paramsMap.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 68), type);
        // CompleteOrderCallback only logs the result. The response body is handled by
        // CompleteOrderResponseParser.
        NetworkClient.requestData(SdkStrings.URL_REPORT_COMPLETE_ORDER, paramsMap, new CompleteOrderCallback(this), new CompleteOrderResponseParser(this));
    }
}
