/*
 * Classifies ads, given as raw JSON or as BaseAdInfo, by numeric product or action type, and
 * checks whether an ad's app is installed. parseAdArray pulls an ad JSONArray out of a response
 * and returns it with a status pair; filterAds takes such an array, drops ads whose install state
 * does not match their action field, queues APK tasks and reports each removal. getAdjustedTime
 * moves ad timestamps onto the SystemClock.elapsedRealtime timeline. The only shared state is the
 * permission flag, which is worked out once under a class lock and then reused. The last two
 * methods read or write a stored string only when a GDTADManager setting equals 1.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.ApkTaskQueue;
import com.qq.e.comm.plugin.apkmanager.install.ApkInfoReader;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdIdGenerator;
import com.qq.e.comm.plugin.monitor.ErrorReporter;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * All members are static; the only mutable state is the cached permission result below.
 */
public class AdUtils {

    /**
     * Null means not computed yet; once hasRequestedPermission sets it, it is never reset. It is
     * volatile so the unlocked null check in the double-checked lock sees the value set inside the
     * lock.
     */
    private static volatile Boolean permissionRequested;

    /**
     * Json是否是 type25 的广告类型
     */
    public static boolean isType25Json(JSONObject json) {
        // optInt returns 0 when the key is missing or not numeric, so such JSON is never type 25.
        return json != null && json.optInt(StringDecoder.timer(new byte[]{}, 55)) == 25;
    }

    /**
     * Json是否是 type1000 的广告类型
     */
    public static boolean isType1000Json(JSONObject json) {
        return json != null && json.optInt(StringDecoder3.INSTANCE(new byte[]{}, 140)) == 1000;
    }

    private static boolean isTypeThree(int i) {
        return i == 3;
    }

    /**
     * BaseAdInfo对象是否是 type3 的广告类型
     */
    public static boolean isTypeThreeInfo(BaseAdInfo baseAdInfo) {
        // This compares the product type, while isTypeFortySixInfo compares the action type, so
        // the two checks read different fields.
        return baseAdInfo == null ? false : isTypeThree(baseAdInfo.getProductType());
    }

    private static boolean isTypeFortySix(int i) {
        return i == 46;
    }

    /**
     * Json是否是 type3 的广告类型
     */
    @Deprecated
    public static boolean isTypeThreeJson(JSONObject json) {
        return json == null ? false : isTypeThree(json.optInt(StringDecoder3.INSTANCE(new byte[]{}, 184)));
    }

    /**
     * BaseAdInfo对象是否是 type46 的广告类型
     */
    public static boolean isTypeFortySixInfo(BaseAdInfo baseAdInfo) {
        return baseAdInfo == null ? false : isTypeFortySix(baseAdInfo.getActionType());
    }

    /**
     * Json是否是 type46 的广告类型
     */
    @Deprecated
    public static boolean isTypeFortySixJson(JSONObject json) {
        // A missing key reads as 0 and a null json short-circuits, so both cases give false.
        return json == null ? false : isTypeFortySix(json.optInt(StringDecoder3.INSTANCE(new byte[]{}, 52)));
    }

    /**
     * BaseAdInfo对象是否是 type46 或 type3 的广告类型
     */
    public static boolean isSpecialInfo(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        // Both helpers already return false on null; the early return only skips the two calls.
        return isTypeFortySixInfo(baseAdInfo) || isTypeThreeInfo(baseAdInfo);
    }

    /**
     * Json是否是 type46 或 type3 的广告类型
     */
    @Deprecated
    public static boolean isSpecialJson(JSONObject json) {
        // Both helpers handle null, so a null json returns false with no exception.
        return isTypeFortySixJson(json) || isTypeThreeJson(json);
    }

    /**
     * 应用广告且安装状态为 1 时返回 true
     */
    public static boolean isApkReady(Context context, BaseAdInfo baseAdInfo) {
        // baseAdInfo is not null-checked and must be non-null; for an app ad, getAppInfo() must
        // also be non-null.
        if (baseAdInfo.isAppAd()) {
            String packageName = baseAdInfo.getAppInfo().getPackageName();
            if (ApkStatusManager.getInstance().getStatus(context, packageName) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将广告时间换算为 elapsedRealtime 基准，无可用时间时返回当前 elapsedRealtime
     */
    public static long getAdjustedTime(BaseAdInfo baseAdInfo) {
        if (baseAdInfo != null) {
            long time = baseAdInfo.getTimestamp();
            // A timestamp later than the wall clock is ignored and falls through to the current
            // elapsedRealtime.
            if (baseAdInfo.hasTimestamp() && time <= System.currentTimeMillis()) {
                // 不小于该值时按 currentTimeMillis 处理，换算到 elapsedRealtime
                if (time >= 157680000000L) {
                    // Wall-clock values are shifted by the gap between the two clocks; e.g. time =
                    // now - 3000 gives elapsedRealtime - 3000, which is three seconds ago on the
                    // boot-based clock.
                    return time - System.currentTimeMillis() + SystemClock.elapsedRealtime();
                }
                // Smaller values are taken to be elapsedRealtime already; e.g. 5000 with
                // elapsedRealtime at 10000 is returned unchanged, while a value above
                // elapsedRealtime but under the threshold falls back to the current
                // elapsedRealtime.
                if (time <= SystemClock.elapsedRealtime()) {
                    return time;
                }
            }
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * 根据应用安装状态返回操作类型
     *
     * @param context 应用上下文
     * @param json JSON对象，包含应用信息
     * @return 已安装且类型为1时返回2，未安装且类型为2时返回1，其余返回0
     */
    public static int checkInstallAction(Context context, JSONObject json) {
        // 判断是否为应用广告
        boolean isDownload = AppInfoParser.isAppAd(json);

        // 判断是否为type25广告
        boolean isType25 = isType25Json(json);

        // 判断是否为type1000广告，并尝试获取应用市场包名
        boolean isType1000 = isType1000Json(json);
        String marketPackage = null;
        // The market package sits in a nested object; optString gives "" when the key is absent,
        // and the isEmpty check below treats that the same as null.
        JSONObject tailJson = json.optJSONObject(StringDecoder3.INSTANCE(new byte[]{}, 107));
        if (tailJson != null) {
            marketPackage = tailJson.optString(StringDecoder3.INSTANCE(new byte[]{}, 179));
        }

        // 判断是否包含应用市场包名
        boolean hasMarketPackage = isType1000 && !TextUtils.isEmpty(marketPackage);

        // 三种类型都不满足，直接返回0
        if (!isDownload && !isType25 && !hasMarketPackage) {
            return 0;
        }

        // 获取实际使用的包名
        String activePackage;
        // The checks are ordered: an app ad wins over type 25, which wins over type 1000, so only
        // one package source is used.
        if (isDownload) {
            activePackage = AppInfoParser.getActionUrl(json);
        } else if (isType25) {
            // type25广告，使用固定包名
            activePackage = StringDecoder.timer(new byte[]{}, 203);
        } else {
            // type1000广告，使用应用市场包名
            activePackage = marketPackage;
        }

        // 检查应用是否已安装以及当前操作类型
        boolean isInstalled = ApkInfoReader.isInstalled(context, activePackage);
        // A missing action field reads as 0, which matches neither branch, so the result is 0.
        int actionType = json.optInt(StringDecoder.timer(new byte[]{}, 77));

        // E.g. installed with action 1 gives 2, not installed with action 2 gives 1, and installed
        // with action 2 gives 0.
        if (isInstalled && actionType == 1) {
            return 2;
        } else if (!isInstalled && actionType == 2) {
            return 1;
        }

        return 0;
    }

    /**
     * The result pairs the ad array with (code, stage): on success (2000, 2000) and a non-empty
     * array; each failed check reports through ErrorReporter and returns a null array with stage
     * 2001 to 2005 naming the failed check. The returned code is 5004 except at stage 2004, where
     * the entry's own code is passed through.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject json, String key, AdRequest adRequest, boolean flag) {
        int code = json.optInt(StringDecoder.timer(new byte[]{}, 75));
        if (code != 0) {
            // The server's code is reported, but the caller receives 5004.
            ErrorReporter.report(adRequest, code, flag);
            return new Pair<>(null, new Pair<>(5004, 2001));
        }
        JSONObject container = json.optJSONObject(StringDecoder.timer(new byte[]{}, 143));
        if (container == null) {
            ErrorReporter.report(adRequest, 5004, flag);
            return new Pair<>(null, new Pair<>(5004, 2002));
        }
        JSONObject entry = container.optJSONObject(key);
        if (entry == null) {
            ErrorReporter.report(adRequest, 5004, flag);
            return new Pair<>(null, new Pair<>(5004, 2003));
        }
        int entryCode = entry.optInt(StringDecoder3.INSTANCE(new byte[]{}, 86));
        if (entryCode != 0) {
            ErrorReporter.report(adRequest, entryCode, flag);
            return new Pair<>(null, new Pair<>(entryCode, 2004));
        }
        JSONArray ads = entry.optJSONArray(StringDecoder3.INSTANCE(new byte[]{}, 156));
        // An empty array counts as a failure; 5025 is reported while 5004 is returned.
        if (ads == null || ads.length() <= 0) {
            ErrorReporter.report(adRequest, 5025, flag);
            return new Pair<>(null, new Pair<>(5004, 2005));
        }
        return new Pair<>(ads, new Pair<>(2000, 2000));
    }

    /**
     * Delegates with no flag array, so per-ad filter results are not recorded.
     */
    public static List<JSONObject> filterAds(JSONArray adArray, AdPlacement adPlacement, String source) {
        return filterAds(adArray, adPlacement, source, null);
    }

    /**
     * 按应用安装状态过滤广告，filteredFlags 不为空时记录每条广告是否被过滤
     */
    public static List<JSONObject> filterAds(JSONArray adArray, AdPlacement adPlacement, String source, boolean[] filteredFlags) {
        boolean installed;
        boolean filtered;
        // 过滤后保留的广告
        List<JSONObject> filters = new ArrayList<>();
        // 被过滤广告的上报信息
        JSONArray removeFilterReport = new JSONArray();
        if (adArray != null) {
            // On a length mismatch the method returns the empty list without committing the queue;
            // the summary report after the block still runs for a non-empty array, because no ad
            // was kept.
            if (filteredFlags != null && adArray.length() != filteredFlags.length) {
                Logger.log(StringDecoder3.INSTANCE(new byte[]{}, 95));
                return filters;
            }
            String logPrefix = StringDecoder.timer(new byte[]{}, 199);
            Logger.logFormat(logPrefix + adArray.length(), new Object[0]);
            // Tasks from the loop and from the splash pass below build up here and are sent
            // together by commit().
            ApkTaskQueue apkTaskQueue = new ApkTaskQueue();
            Context appContext = GDTADManager.getInstance().getAppContext();
            // filteredFlags[i] lines up with adArray index i; the length check above keeps the
            // writes in bounds.
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject adJson = adArray.optJSONObject(i);
                boolean isAppAd = AppInfoParser.isAppAd(adJson);
                boolean isType25Json = isType25Json(adJson);
                boolean isType1000Json = isType1000Json(adJson);
                // 三种类型都不是，直接加入结果集
                if (!isAppAd && !isType25Json && !isType1000Json) {
                    filters.add(adJson);
                    if (filteredFlags != null) {
                        filteredFlags[i] = false;
                    }
                } else {
                    String packageName;
                    if (isAppAd) {
                        // For app ads the value from getActionUrl is used as the package name for
                        // the install check and for reports.
                        packageName = AppInfoParser.getActionUrl(adJson);
                        installed = ApkInfoReader.isInstalled(appContext, packageName);
                    } else {
                        if (isType25Json) {
                            packageName = StringDecoder.timer(new byte[]{}, 221);
                        } else if (isType1000Json) {
                            JSONObject extuetailJson = adJson.optJSONObject(StringDecoder3.INSTANCE(new byte[]{}, 102));
                            if (extuetailJson != null) {
                                packageName = extuetailJson.optString(StringDecoder3.INSTANCE(new byte[]{}, 78));
                            } else {
                                packageName = null;
                            }
                            // 取不到包名时不做过滤
                            if (TextUtils.isEmpty(packageName)) {
                                filters.add(adJson);
                                if (filteredFlags != null) {
                                    filteredFlags[i] = false;
                                }
                                continue;
                            }
                        } else {
                            packageName = null;
                        }
                        installed = ApkInfoReader.isInstalled(appContext, packageName);
                    }
                    // Only two combinations remove an ad: installed with value 1 (task type 2) and
                    // not installed with value 2 (task type 1); every other combination keeps it.
                    int optInt = adJson.optInt(StringDecoder.timer(new byte[]{}, 229));
                    try {
                        if (installed && optInt == 1) {
                            apkTaskQueue.add(adJson.optString(StringDecoder.timer(new byte[]{}, 171)), 2);
                            filtered = true;
                        } else if (installed || optInt != 2) {
                            // 不满足过滤条件，保留该广告
                            filters.add(adJson);
                            filtered = false;
                        } else {
                            apkTaskQueue.add(adJson.optString(StringDecoder.timer(new byte[]{}, 247)), 1);
                            filtered = true;
                        }
                        if (filteredFlags != null) {
                            filteredFlags[i] = filtered;
                        }
                        // Kept ads skip all reporting; only removed ads get install-time and
                        // removal reports.
                        if (!filtered) {
                            continue;
                        }
                        // adPlacement is dereferenced here and below without a null check, so it
                        // must be non-null whenever an ad is removed.
                        PackageInstallReporter.reportInstallTime(appContext, packageName, adPlacement, source);
                        // 上报存储的信息
                        ReportParams reportParams = new ReportParams();
                        reportParams.put(StringDecoder.timer(new byte[]{}, 113), packageName);
                        StringBuilder sb = new StringBuilder();
                        // The current wall-clock time is stored as a decimal string.
                        sb.append(System.currentTimeMillis());
                        sb.append("");
                        reportParams.put(StringDecoder.timer(new byte[]{}, 91), sb.toString());
                        String installState = installed ? StringDecoder.timer(new byte[]{}, 29) : StringDecoder.timer(new byte[]{}, 110);
                        byte[] bys = new byte[14];
                        bys[0] = 9;
                        bys[1] = 103;
                        bys[2] = 20;
                        bys[3] = 96;
                        bys[4] = 1;
                        bys[5] = 109;
                        bys[6] = 1;
                        bys[7] = 94;
                        bys[8] = 45;
                        bys[9] = 89;
                        bys[10] = 56;
                        bys[11] = 76;
                        bys[12] = 57;
                        bys[13] = 74;
                        reportParams.put(StringDecoder3.INSTANCE(bys, 96), installState);
                        reportParams.put(StringDecoder.timer(new byte[]{}, 55), source);
                        reportParams.put(StringDecoder3.INSTANCE(new byte[]{}, 18), AdIdGenerator.generate(adPlacement));
                        // Each removal's parameters are also gathered for the summary sent when
                        // every ad is removed.
                        removeFilterReport.put(reportParams);
                        AdRequest adRequest = new AdRequest();
                        adRequest.setPosId(adPlacement.getPosId());
                        adRequest.setAdType(adPlacement.getAdType());
                        adRequest.setAdId(adJson.optString(StringDecoder.timer(new byte[]{}, 198)));
                        adRequest.setAdData(adJson);
                        // The first report carries the ad's action value; the second is sent only
                        // when the placement has an ad type and carries that type's value.
                        ReportManager.report(100202, adRequest, optInt, reportParams);
                        if (adPlacement.getAdType() != null) {
                            ReportManager.report(100212, adRequest, adPlacement.getAdType().getValue(), reportParams);
                        }
                    } catch (Exception e) {
                        Logger.logFormat(StringDecoder.timer(new byte[]{}, 60) + e.getMessage(), new Object[0]);
                    }
                }
            }
            int size = filters.size();
            // 开屏广告：从第二条起，满足条件的加入任务队列
            if (adPlacement.getAdType() == AdType.SPLASH && size > 1) {
                // Index 0 is skipped; e.g. with three kept ads, indices 1 and 2 are checked and
                // queued with type 3 only when the checked field is empty.
                for (int i = 1; i < size; i++) {
                    JSONObject keptAd = filters.get(i);
                    if (TextUtils.isEmpty(keptAd.optString(StringDecoder.timer(new byte[]{}, 191)))) {
                        apkTaskQueue.add(keptAd.optString(StringDecoder.timer(new byte[]{}, 134)), 3);
                    }
                }
            }
            // The queue is committed once per call, after every ad is processed.
            apkTaskQueue.commit();
        }
        // 全部被过滤时汇总上报
        if (adArray != null && adArray.length() > 0 && filters.size() == 0 && adPlacement.getAdType() != null) {
            ReportParams summaryParams = new ReportParams();
            summaryParams.put(StringDecoder.timer(new byte[]{}, 245), removeFilterReport);
            ReportManager.reportNow(100222, new AdRequest().setPosId(adPlacement.getPosId()), adPlacement.getAdType().getValue(), summaryParams);
        }
        Logger.logFormat(StringDecoder3.INSTANCE(new byte[]{}, 123) + filters.size(), new Object[0]);
        return filters;
    }

    /**
     * 系统及 targetSdkVersion 均不低于 30 且未声明所需权限时，记录日志并上报
     */
    public static void checkPackageVisibility(Context context) {
        // A null context does nothing.
        if (context != null) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int targetSdkVersion = applicationInfo.targetSdkVersion;
            // Both the device API level and the app's target must be at least 30 before the check
            // runs.
            if (Build.VERSION.SDK_INT >= 30 && targetSdkVersion >= 30) {
                // 判断是否声明了所需权限
                if (!hasRequestedPermission(context)) {
                    Logger.logFormat(StringDecoder3.INSTANCE(new byte[]{}, 186), new Object[0]);
                    // The event is reported with no extra parameters.
                    ReportManager.reportEvent(1130005, null);
                }
            }
        }
    }

    /**
     * 检查应用是否声明了指定权限，结果只计算一次
     */
    public static boolean hasRequestedPermission(Context context) {
        PackageInfo packageInfo;
        String[] permissions;
        if (context != null) {
            // Double-checked locking: only the first caller queries the package manager, and later
            // calls return the cached value even when passed a different context.
            if (permissionRequested == null) {
                synchronized (AdUtils.class) {
                    if (permissionRequested == null) {
                        // Setting FALSE first means a failed lookup or a missing permission still
                        // leaves a non-null result, so the lookup never runs again.
                        permissionRequested = Boolean.FALSE;
                        String packageName = context.getPackageName();
                        try {
                            // 4096 is PackageManager.GET_PERMISSIONS, which makes
                            // requestedPermissions filled in.
                            packageInfo = context.getPackageManager().getPackageInfo(packageName, 4096);
                        } catch (PackageManager.NameNotFoundException e) {
                            // A package that cannot be found is handled the same as one that
                            // declares no permissions.
                            packageInfo = null;
                        }
                        if (packageInfo != null && (permissions = packageInfo.requestedPermissions) != null) {
                            int length = permissions.length;
                            int i = 0;
                            while (true) {
                                // The scan stops at the first exact string match; with no match
                                // the value stays FALSE.
                                if (i >= length) {
                                    break;
                                } else if (StringDecoder3.INSTANCE(new byte[]{}, 239).equals(packageInfo.requestedPermissions[i])) {
                                    permissionRequested = Boolean.TRUE;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        }
                    }
                }
            }
            return permissionRequested.booleanValue();
        }
        // A null context returns false and leaves the cache unset.
        return false;
    }

    public static String getSdkConfig(Context context) {
        // The context is only null-checked; the stored value is returned only when the setting
        // equals 1, and otherwise the result is null.
        if (context == null || GDTADManager.getInstance().getSM().getInteger(StringDecoder3.INSTANCE(new byte[]{}, 190), 0) != 1) {
            return null;
        }
        // The default is "", so a setting of 1 with nothing stored gives an empty string, not
        // null.
        return SpUtil.getString2(StringDecoder.timer(new byte[]{}, 11), "");
    }

    /**
     * 开关打开时保存广告中的字段
     */
    public static void handleAdEvent(JSONObject json, Context context) throws JSONException {
        // The guard requires a non-null json, a non-empty value under the checked key and a
        // non-null context; otherwise nothing is stored.
        if (json == null || TextUtils.isEmpty(json.optString(StringDecoder3.INSTANCE(new byte[]{}, 87))) || context == null) {
            return;
        }
        // 开关值为 1 时才保存
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder3.INSTANCE(new byte[]{}, 224), 0) != 1) {
            return;
        }
        // optString gives "" when the read key is absent, so an empty string can be stored and
        // overwrite an earlier value.
        SpUtil.putString2(StringDecoder3.INSTANCE(new byte[]{}, 170), json.optString(StringDecoder.timer(new byte[]{}, 56)));
    }
}
