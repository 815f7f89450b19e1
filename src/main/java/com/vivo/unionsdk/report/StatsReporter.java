/*
 * Collects device, app and timing fields into a report map and sends it. report fills the map
 * through fillParams and picks a URL by game version; fillParams calls addDeviceIds and the
 * singleton's getDeviceId, so the first report creates the singleton if initReporter has not. The
 * singleton keeps the application context, a lazily loaded device ID and a Handler on its own
 * started HandlerThread, exposed by getHandler. The IMEI is added only when a default preference
 * flag is true.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.HandlerRegistry;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.channel.ChannelProvider;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdProvider;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class StatsReporter {

    private Context context;

    private Handler handler;
    /**
     * Set once inside the synchronized getInstance; the first caller's context decides which
     * application context is kept.
     */
    private static StatsReporter instance;
    private String deviceId;

    public static synchronized StatsReporter getInstance(Context context) {
        if (instance == null) {
            // Storing the application context rather than the caller's keeps a short-lived
            // Activity from being held by the singleton.
            instance = new StatsReporter(context.getApplicationContext());
        }
        return instance;
    }

    private StatsReporter(Context context) {
        this.context = context;
        // The thread is started before getLooper is called, since an unstarted HandlerThread has
        // no looper to give.
        HandlerThread thread = new HandlerThread(StringDecoder3.decode(new byte[]{}, 59));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * The ID comes from the field cache, then from ChannelPrefs, and only when both are empty is a
     * random UUID created and saved, so one ID persists across restarts.
     */
    private String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ChannelPrefs.getInstance(context).getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                // 本地没有保存时生成随机 UUID 并保存
                deviceId = UUID.randomUUID().toString();
                ChannelPrefs.getInstance(context).saveDeviceId(deviceId);
            }
        }
        return deviceId;
    }

    public static void addDeviceIds(HashMap params, Context context) {
        // Android 9以上通过 MiitHelper 获取设备标识
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.DeviceIdInfo deviceIdInfo = DeviceIdProvider.getDeviceIdInfo(context);
            // When the info is null, three entries get empty strings instead of identifiers; below
            // Android 9 this block adds nothing.
            if (deviceIdInfo != null) {
                String udid = deviceIdInfo.getUdid();
                params.put(StringDecoder3.decode(new byte[]{}, 228), udid);


                String oaid = deviceIdInfo.getOaid();
                params.put(StringDecoder.decode(new byte[]{}, 100), oaid);

                String vaid = deviceIdInfo.getVaid();
                params.put(StringDecoder.decode(new byte[]{}, 139), vaid);

            } else {
                params.put(StringDecoder.decode(new byte[]{}, 202), "");
                params.put(StringDecoder3.decode(new byte[]{}, 136), "");
                params.put(StringDecoder3.decode(new byte[]{}, 193), "");
            }
        }

        // The IMEI is read only when the default SharedPreferences hold true for the checked flag,
        // which counts as false when absent.
        if (null != context) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean p = sp.getBoolean(StringDecoder.decode(new byte[]{}, 195), false);
            if (p) {
                String imei = DeviceIdProvider.getImei(context);
                params.put(StringDecoder3.decode(new byte[]{}, 249), imei);
            }
        }
    }

    private static void fillParams(HashMap params, Context context, int gameVer, String action, String pkgName, String pkgMd5, boolean addChannelId) {
        if (params == null) {
            params = new HashMap<>();
        }
        // An empty package name is taken from the plugin registered for the action, along with its
        // MD5; with no plugin the registry's default name is used and the given MD5 is kept.
        if (TextUtils.isEmpty(pkgName)) {
            PluginInfo2 pluginInfo = HandlerRegistry.getInstance().getPluginInfo(action);
            if (pluginInfo != null) {
                pkgName = pluginInfo.getPackageName();
                pkgMd5 = pluginInfo.getPackageMd5();
            } else {
                pkgName = HandlerRegistry.getInstance().getDefaultPackageName();
            }
        }

        // device ids
        addDeviceIds(params, context);

        // These OAID and VAID entries are added on every API level, unlike the identifiers from
        // addDeviceIds.
        String oaid = DeviceIdProvider.getOaid();
        params.put(StringDecoder3.decode(new byte[]{}, 109), oaid);

        String vaid = DeviceIdProvider.getVaid();
        params.put(StringDecoder3.decode(new byte[]{}, 29), vaid);

        // This call creates the singleton if needed, so fillParams also works before initReporter
        // has run.
        String localDeviceId = StatsReporter.getInstance(context).getDeviceId();
        params.put(StringDecoder3.decode(new byte[]{}, 2), localDeviceId);

        // 毫秒
        String genTime = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder3.decode(new byte[]{}, 102), genTime);

        String dateString = StringDecoder3.decode(new byte[]{}, 76);
        // A failure while adding the date is logged and skips only this entry.
        try {
            params.put(dateString, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            Logger.error(StringDecoder3.decode(new byte[]{}, 239), e.toString());
        }

        String sdkPackageName = AppUtils.getSdkPackageName(context);
        params.put(StringDecoder.decode(new byte[]{}, 129), sdkPackageName);

        // The game version is stored as a decimal string, so 0 becomes "0".
        String typeStr = String.valueOf(gameVer);
        params.put(StringDecoder.decode(new byte[]{}, 201), typeStr);

        params.put(StringDecoder.decode(new byte[]{}, 58), action);

        params.put(StringDecoder3.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 124));

        params.put(StringDecoder.decode(new byte[]{}, 141), pkgName);

        params.put(StringDecoder.decode(new byte[]{}, 22), pkgMd5);

        // Concatenating with an empty string turns the version code of the fixed package into a
        // string.
        String versionCode = "" + AppUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 113));
        params.put(StringDecoder.decode(new byte[]{}, 116), versionCode);

        String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder.decode(new byte[]{}, 156), androidVersion);

        // The union version name is included only when the caller asks for the channel field.
        if (addChannelId) {
            String unionVersionName = ChannelProvider.getInstance().getUnionVersionName();
            params.put(StringDecoder.decode(new byte[]{}, 117), unionVersionName);
        }
    }

    public Handler getHandler() {
        return handler;
    }


    public static void report(HashMap params, Context context, int gameVer, String action, String pkgName, String pkgMd5, boolean addChannelId) {
        // A null map is replaced here so that fillParams fills the same map that is then sent.
        if (params == null) {
            params = new HashMap<>();
        }
        fillParams(params, context, gameVer, action, pkgName, pkgMd5, addChannelId);

        // A game version of exactly 0 selects the first URL; any other value selects the second.
        String url = gameVer == 0 ? StringDecoder3.decode(new byte[]{}, 68)
                : StringDecoder.decode(new byte[]{}, 117);
        // The request has no callback and no parser, so its response is not examined here.
        NetworkClient.request(url, params, null, null);
    }
}
