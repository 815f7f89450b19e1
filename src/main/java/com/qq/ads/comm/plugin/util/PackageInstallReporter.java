/*
 * Looks up the first-install times of app packages and reports them. collectInstallTimes reads a
 * JSON object mapping labels to package names from a setting, records each label's install time in
 * the static installTimes map (read back through getInstallTimesAsJson), and queues package/time
 * pairs. scheduleReports then sends one pair per second through reportInstall, which builds a JSON
 * message and passes it to AdIdGenerator.report with code 1006. An install time of 0 means the
 * package was not found.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.identity.DeviceIdType;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.report.AdIdGenerator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 统计历史投放推广app的安装时间
 */
public class PackageInstallReporter {
    private static final String logTag = StringDecoder.timer(new byte[]{}, 59);
    /**
     * Keyed by label; repeated collect calls overwrite entries by label and nothing is ever
     * removed.
     */
    private static final Map<String, Long> installTimes = new HashMap<>();

    public static long getFirstInstallTime(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 ask for no extra package data; only firstInstallTime is read.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // NameNotFoundException is swallowed, so a package that is not installed yields 0.
        return packageInfo == null ? 0 : packageInfo.firstInstallTime;
    }

    public static JSONObject getInstallTimesAsJson() {
        return new JSONObject(installTimes);
    }

    /**
     * 统计投放过的推广labels，和其对应安装的安装时间。
     */
    public static void collectInstallTimes(Context context) {
        // The second argument is the default used when the setting is absent; text that is not
        // valid JSON lands in the catch and nothing is recorded or reported.
        String cacheLabels = GDTADManager.getInstance().getSM().getString(StringDecoder3.INSTANCE(new byte[]{}, 205), StringDecoder3.INSTANCE(new byte[]{}, 120));
        try {
            JSONObject labelsJson = new JSONObject(cacheLabels);
            Iterator<String> iterator = labelsJson.keys();
            // A stack, so the scheduled reports go out in the reverse of key iteration order.
            Stack<Pair<String, Long>> localCache = new Stack<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String packageName = labelsJson.optString(key);
                long firstInstallTime = getFirstInstallTime(context, packageName);
                Logger.logFormat(logTag, StringDecoder.timer(new byte[]{}, 106), new Object[]{key, packageName, firstInstallTime});
                installTimes.put(key, firstInstallTime);
                localCache.push(new Pair<>(packageName, firstInstallTime));
            }
            scheduleReports(context, localCache);
        } catch (JSONException e) {
            Logger.logError(logTag, StringDecoder3.INSTANCE(new byte[]{}, 145), e);
        }
    }

    /**
     * 上报推广App的安装时间
     */
    public static void reportInstall(Context context, String packageName, long installTime, AdPlacement cacheMode, String label) {
        // Null context or empty package name returns without sending anything.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put(StringDecoder3.INSTANCE(new byte[]{}, 145), StringDecoder.timer(new byte[]{}, 173));
            message.put(StringDecoder.timer(new byte[]{}, 64), DeviceIdType.IMEI.getValue(context));
            message.put(StringDecoder3.INSTANCE(new byte[]{}, 202), packageName);
            // Both times are sent as strings; the current time marks when the report was built.
            message.put(StringDecoder3.INSTANCE(new byte[]{}, 200), "" + System.currentTimeMillis());
            message.put(StringDecoder3.INSTANCE(new byte[]{}, 70), "" + installTime);
        } catch (JSONException e) {
            Logger.logError(logTag, StringDecoder3.INSTANCE(new byte[]{}, 224), e);
            // If any field fails to be added, nothing is sent.
            return;
        }
        // The installed flag is derived from installTime > 0, so the 0 from getFirstInstallTime is
        // reported as not installed.
        String isInstalled = (installTime > 0) ? StringDecoder.timer(new byte[]{}, 244) : StringDecoder3.INSTANCE(new byte[]{}, 243);
        try {
            message.put(StringDecoder3.INSTANCE(new byte[]{}, 112), isInstalled);
            AdIdGenerator.report(1006, message, cacheMode, label);
        } catch (JSONException e) {
            Logger.logError(logTag, StringDecoder3.INSTANCE(new byte[]{}, 224), e);
            return;
        }
    }

    /**
     * 上报包名的安装时间
     */
    public static void reportInstallTime(Context context, String packageName, AdPlacement cacheMode, String label) {
        // Looks up the install time itself and sends a single report at once instead of going
        // through the per-second schedule.
        reportInstall(context, packageName, getFirstInstallTime(context, packageName), cacheMode, label);
    }

    private static void scheduleReports(final Context context, final Stack<Pair<String, Long>> reports) {
        if (reports == null || reports.empty()) {
            return;
        }
        // A new executor per collect call; it shuts itself down on the first tick that finds the
        // stack empty, so three pairs are sent at 0, 1 and 2 seconds and shutdown happens at 3
        // seconds.
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (reports.empty()) {
                    scheduler.shutdown();
                    return;
                }
                Pair<String, Long> report = reports.pop();
                String packageName = report.first;
                long firstInstallTime = report.second;
                // Scheduled reports carry no placement and no label.
                reportInstall(context, packageName, firstInstallTime, null, null);
            }
        }, 0, 1, TimeUnit.SECONDS);
    }
}
