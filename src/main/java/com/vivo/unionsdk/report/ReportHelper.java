/*
 * Builds parameter maps for analytics and pay reports and sends them on. The reportFull,
 * reportBasic and reportDetailed overloads only fill in defaults (channel flag true, package MD5
 * null) and forward to StatsReporter.report, which adds device and app fields and sends the map.
 * reportEventParams stores an event name and numbered extra values, then addAppParams takes the
 * package name, MD5 and game version from the host package before reporting. reportPay builds its
 * own map and posts it with PayResponseParser, and reportError routes an exception description
 * through reportEventParams.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.HandlerRegistry;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.channel.ChannelProvider;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.DeviceIdProvider;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.SystemUtils;
import com.vivo.unionsdk.version.GameVersionHelper;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ReportHelper {

    /**
     * <p>包名为空时，先按 action 查找插件信息，没有再使用默认包名</p>
     *
     * @param params   参数
     * @param context  上下文
     * @param gameVer  游戏版本
     * @param action   动作
     * @param pkgName  包名
     * @param pkgMd5   包md5 值
     * @param bChannel 是否需要通道名
     */
    public static void reportFull(HashMap params, Context context, int gameVer, String action, String pkgName, String pkgMd5, boolean bChannel) {
        // A null params map is accepted here, because StatsReporter.report replaces it with a new
        // map before filling it.
        StatsReporter.report(params, context, gameVer, action, pkgName, pkgMd5, bChannel);
    }

    /**
     * <p>包名为空时，先按 action 查找插件信息，没有再使用默认包名</p>
     *
     * @param params  上报参数
     * @param context 上下文
     * @param gameVer 游戏版本
     * @param action  动作
     * @param pkgName 包名
     */
    public static void reportBasic(HashMap params, Context context, int gameVer, String action, String pkgName) {
        // Goes through the six-argument overload, so the MD5 reaches StatsReporter.report as null
        // and the channel field is included.
        reportFull(params, context, gameVer, action, pkgName, true);
    }

    /**
     * <p>包名为空时，先按 action 查找插件信息，没有再使用默认包名</p>
     *
     * @param params  上报参数
     * @param context 上下文
     * @param gameVer 游戏版本
     * @param action  动作
     * @param pkgName 包名
     * @param pkgMd5  包md5 值
     */
    public static void reportDetailed(HashMap params, Context context, int gameVer, String action, String pkgName, String pkgMd5) {
        reportFull(params, context, gameVer, action, pkgName, pkgMd5, true);
    }

    public static void reportFull(HashMap params, Context context, int gameVer, String action, String pkgName, boolean bChannel) {
        // The null MD5 is replaced by a plugin's MD5 in StatsReporter only when pkgName is empty
        // and a plugin is registered for the action.
        reportFull(params, context, gameVer, action, pkgName, null, bChannel);
    }

    public static void addAppParams(HashMap params, Context context) {
        // The host package name serves as the action, as the plugin lookup key and as the key for
        // the game-version query.
        String action = context.getPackageName();
        String pkgName = null;
        String pkgMd5 = null;
        PluginInfo2 pluginInfo = HandlerRegistry.getInstance().getPluginInfo(action);
        // Without a registered plugin, pkgName stays null, so StatsReporter falls back to the
        // registry's default package name.
        if (pluginInfo != null) {
            pkgName = pluginInfo.getPackageName();
            pkgMd5 = pluginInfo.getPackageMd5();
        }
        int gameVer = GameVersionHelper.getGameVersion(context, action);
        ReportHelper.reportFull(params, context, gameVer, action, pkgName, pkgMd5, true);
    }

    public static void reportEvent(Context context, String eventName) {
    }

    public static void reportEventParams(Context context, String eventName, String... params) {
        // Nothing is sent without an event name or a context.
        if (TextUtils.isEmpty(eventName) || context == null) {
            return;
        }
        HashMap paramsMap = new HashMap<>();
        paramsMap.put(StringDecoder.decode(new byte[]{}, 80), eventName);
        // Extra values go under one key prefix plus a 1-based position, so three values get
        // suffixes 1, 2 and 3 in argument order.
        int index = 1;
        for (String param : params) {
            paramsMap.put(StringDecoder.decode(new byte[]{}, 21) + index, param);
            index++;
        }
        addAppParams(paramsMap, context);
    }

    public static void initReporter(Context context) {
        // Creates the StatsReporter singleton and starts its handler thread; later calls return
        // the existing instance.
        StatsReporter.getInstance(context);
    }

    public static void reportPay(Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> paramsMap = new HashMap<>();
        StatsReporter.addDeviceIds(paramsMap, context);
        String oaid = DeviceIdProvider.getOaid();
        paramsMap.put(StringDecoder3.decode(new byte[]{}, 18), oaid);
        // This entry is only a default: when the trans number is non-empty, a later put under the
        // same decoded key replaces it.
        paramsMap.put(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 242));

        String vaid = DeviceIdProvider.getVaid();
        paramsMap.put(StringDecoder3.decode(new byte[]{}, 167), vaid);

        String appId = vivoPayInfo.getAppId();
        paramsMap.put(StringDecoder.decode(new byte[]{}, 38), appId);
        // TextUtils.isEmpty treats null and "" alike, so a missing order number leaves the map
        // unchanged.
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            String orderNo = vivoPayInfo.getTransNo();
            paramsMap.put(StringDecoder.decode(new byte[]{}, 60), orderNo);
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            String oderNo = vivoPayInfo.getCpOrderNo();
            paramsMap.put(StringDecoder.decode(new byte[]{}, 160), oderNo);
        }
        String unionVersionName = ChannelProvider.getInstance().getUnionVersionName();
        paramsMap.put(StringDecoder.decode(new byte[]{}, 98), unionVersionName);
        paramsMap.put(StringDecoder3.decode(new byte[]{}, 216), StringDecoder3.decode(new byte[]{}, 189));

        // Unlike StatsReporter.report, this request passes both a callback and a parser, so the
        // callback can act on the parsed description and status.
        NetworkClient.request(SdkStrings.PAY_REPORT_URL, paramsMap, new ReportCallback(context), new PayResponseParser());
    }

    /**
     * <p>上报异常信息</p>
     *
     * @param context   上下文
     * @param exMessage 异常消息
     */
    private static void reportException(Context context, boolean bAuthenticated, String exMessage) {
        final String action = StringDecoder3.decode(new byte[]{}, 176);
        String pkgName;
        // Any exception while reading the app name ends the method at once, so no report is sent.
        try {
            pkgName = AppUtils.getAppName(context, context.getPackageName());
        } catch (Exception e) {
            return;
        }
        String strNetwork;
        // The second reported value is one of two fixed strings, chosen by the authentication
        // flag.
        if (!bAuthenticated) {
            strNetwork = StringDecoder3.decode(new byte[]{}, 223);
        } else {
            strNetwork = StringDecoder3.decode(new byte[]{}, 139);
        }
        try {
            final String exVal = pkgName;
            final String exNet = strNetwork;
            final String exReason = exMessage;
            final String exAppVer = SystemUtils.getAppVersion(context);
            final String exNativeSystem = SystemUtils.getSystemVersion();
            // The values keep this order, so positions 1 to 5 hold app name, authentication value,
            // message, app version and system version.
            reportEventParams(context, action, exVal, exNet, exReason, exAppVer, exNativeSystem);
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }

    public static void reportError(Context context, boolean bAuthenticated, String exMessage) {
        reportException(context, bAuthenticated, exMessage);
    }
}
