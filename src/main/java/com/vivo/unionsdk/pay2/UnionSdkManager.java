/*
 * Singleton that initialises the SDK on the main thread and chooses which SdkHandler serves later
 * calls. init checks the thread and config, and stops early with processMismatch set when the
 * current process is not the configured one. Otherwise it boots the helper libraries and caches,
 * then initConfig sets useSecondaryChannel. getHandler then builds VivoSdkImpl or BasicSdkImpl
 * from that flag the first time it is asked. queryPackageState starts a parameter-cache load whose
 * InitCallback stores a per-key preference. Two independent timestamps back the short and long
 * debounce checks.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.SdkBootstrap;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.ParamCache;
import com.vivo.unionsdk.channel.ChannelProvider;
import com.vivo.unionsdk.impl.VivoSdkImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.DeviceHelper;
import com.vivo.unionsdk.utils.MiitHelper;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class UnionSdkManager {

    private static UnionSdkManager instance;
    private com.vivo.unionsdk.impl.SdkHandler handler;
    /**
     * Written only by initConfig and read by getHandler; a handler created before initConfig runs
     * sees the default false.
     */
    private boolean useSecondaryChannel;
    /**
     * Time of the last call that was let through by the debounce check; suppressed calls do not
     * update it.
     */
    private long lastShortActionTime = 0;
    private long lastLongActionTime = 0;
    private boolean processMismatch;

    private UnionSdkManager() {
    }

    public static synchronized UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

    private void initConfig(Context context, VivoConfigInfo config) {
        String queryKey;
        if (com.vivo.unionsdk.utils.AppUtils.isGlobalVersion()) {
            // Global builds use the stored flag directly, while other builds invert theirs, so a
            // stored false there selects the secondary channel.
            useSecondaryChannel = ChannelPrefs.getInstance(context).getBoolean(StringDecoder3.decode(new byte[0], 176));
            queryKey = StringDecoder.decode(new byte[0], 113);
        } else {
            useSecondaryChannel = !ChannelPrefs.getInstance(context).getBoolean(StringDecoder.decode(new byte[0], 39));
            queryKey = StringDecoder.decode(new byte[0], 200);
        }
        queryPackageState(context, queryKey);
        String message = StringDecoder3.decode(new byte[0], 48) + com.vivo.unionsdk.utils.AppUtils.isGlobalVersion()
                + StringDecoder.decode(new byte[0], 225) + useSecondaryChannel;
        com.vivo.unionsdk.utils.Logger.info(StringDecoder.decode(new byte[0], 223), message);
        // App type 2 always forces the primary channel, and InitManager.isAllowed has the final
        // say over whichever value is left.
        if (config.getAppType() == 2) {
            useSecondaryChannel = false;
        }
        useSecondaryChannel = InitManager.getInstance().isAllowed(useSecondaryChannel);
    }

    private void queryPackageState(Context context, String configKey) {
        if (context == null) {
            return;
        }
        // The key is handed to InitCallback, which writes its boolean result under that same key
        // once the load completes.
        ParamCache.getInstance().load(context.getPackageName(), new InitCallback(this, configKey, context));
    }

    public com.vivo.unionsdk.impl.SdkHandler getHandler() {
        // Built lazily and then kept, so the flag only matters on the first call unless
        // createSecondaryHandler replaces the handler.
        if (handler == null) {
            handler = useSecondaryChannel ? new VivoSdkImpl() : new com.vivo.unionsdk.impl.BasicSdkImpl();
        }
        return handler;
    }

    public boolean isDebouncedShort() {
        long now = System.currentTimeMillis();
        // Example: last accepted at 10,000 ms; a call at 10,500 returns true and leaves the
        // timestamp unchanged, while a call at 11,000 returns false and becomes the new mark. A
        // clock that moved backwards (now ≤ last) also counts as not debounced.
        if (now > lastShortActionTime && now - lastShortActionTime < 1000) {
            return true;
        }
        lastShortActionTime = now;
        return false;
    }

    public boolean isDebouncedLong() {
        long now = System.currentTimeMillis();
        // Same rule as isDebouncedShort, but with a 2000 ms window and its own timestamp.
        if (now > lastLongActionTime && now - lastLongActionTime < 2000) {
            return true;
        }
        lastLongActionTime = now;
        return false;
    }

    public boolean isUseSecondaryChannel() {
        return useSecondaryChannel;
    }

    public com.vivo.unionsdk.impl.SdkHandler createSecondaryHandler() {
        // Replaces any existing handler, whatever useSecondaryChannel says.
        this.handler = new VivoSdkImpl();
        return handler;
    }

    public boolean isProcessMismatch() {
        return processMismatch;
    }

    public void onAttach(Context context) {
        if (context == null) {
            com.vivo.unionsdk.utils.Logger.warn(StringDecoder3.decode(new byte[0], 9), StringDecoder.decode(new byte[0], 207));
            return;
        }
        queryPackageState(context, com.vivo.unionsdk.utils.AppUtils.isGlobalVersion() ? StringDecoder.decode(new byte[0], 133) : StringDecoder3.decode(new byte[0], 109));
        com.vivo.unionsdk.utils.Logger.info(StringDecoder.decode(new byte[0], 172), StringDecoder.decode(new byte[0], 113) + com.vivo.unionsdk.utils.AppUtils.isGlobalVersion());
    }

    public void init(Context context, String appkey, boolean debug, VivoConfigInfo config) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 116));
        } else if (config == null) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[0], 140));
        }
        // The privacy flag and app type go to ReportManager before the process check, so reporting
        // is configured even in a mismatched process.
        boolean canLogging = config.isPassPrivacy();
        ReportManager.getInstance().configure(canLogging, config.getAppType());
        String processName = config.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        // An app type of -1 is changed to 1 on the caller's config object before initConfig reads
        // it.
        if (config.getAppType() == -1) {
            config.setAppType(1);
        }
        // In a process other than the configured one (by default, the package name), init returns
        // before any setup, and isProcessMismatch reports this.
        if (!processName.equals(com.vivo.unionsdk.utils.AppUtils.getProcessName(context))) {
            com.vivo.unionsdk.utils.Logger.info(StringDecoder.decode(new byte[0], 244), StringDecoder3.decode(new byte[0], 149) + processName + StringDecoder.decode(new byte[0], 66) + com.vivo.unionsdk.utils.AppUtils.getProcessName(context));
            processMismatch = true;
            return;
        }
        if (TextUtils.isEmpty(appkey)) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[0], 218));
        }
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 169));
        }
        Wave.init();
        MiitHelper.initMiitLibrary();
        // A failure in DeviceHelper.prepare is logged and initialisation continues.
        try {
            DeviceHelper.prepare(context);
        } catch (Exception e) {
            com.vivo.unionsdk.utils.Logger.error(StringDecoder3.decode(new byte[0], 47), StringDecoder3.decode(new byte[0], 232));
        }
        SdkBootstrap.boot(context);
        ChannelProvider.getInstance().init(context);
        ParamCache.getInstance().init(context);
        // initConfig must run before getHandler here so that the channel flag is set when the
        // handler is first created.
        initConfig(context, config);
        getHandler().init(context, appkey, debug, config);
    }
}
