/*
 * Runs SDK startup as one ordered sequence on the caller's thread, handing some steps to
 * ThreadPools.cachedExecutor or ThreadUtil. It starts the boot manager, loads device ids, hooks
 * lifecycle and foreground tracking, starts the task runner, sends agreement reports and checks
 * the rollout against the IMEI. It then preloads classes, starts services and stores, and may
 * clean old space. Several steps are gated by integer settings from GDTADManager's setting
 * manager, each with its own default. Identity collection also requires the privacy agreement.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.identity.DeviceIdType;
import com.qq.e.comm.plugin.identity.provider.AllIdProvider;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * GDT sdk 初始化
 */
public class SdkInitializer {

    /**
     * 初始化SDK
     */
    public static void initSdk() {
        System.currentTimeMillis();
        // The boot manager starts before the app context is read or anything else runs.
        com.qq.e.comm.plugin.boot.BootManager.getInstance().start();

        final Context context = GDTADManager.getInstance().getAppContext();

        DeviceIdType.AAID.load(context);

        registerLifecycle(context);
        AppForegroundMonitor.getInstance().attach(context);

        //Task runner init
        TaskRunner.init(context);

        AgreementReporter.reportDeviceIdAgreement();
        AgreementReporter.reportAndroidIdAgreement();

        String imei = DeviceIdType.IMEI.getProvider().getId(context);
        // The id returned by the IMEI provider is passed straight to the rollout check.
        RolloutSwitch.getInstance().checkRollout(imei);

        ClassPreloader.getInstance().reset();
        // reset runs before the preload task is queued, so the asynchronous task starts from the
        // reset state.
        ThreadPools.cachedExecutor.submit(new PreloadTask(ClassPreloader.getInstance()));

        com.qq.e.comm.plugin.service.ServiceManager.getInstance().init();
        //check package visibility
        AdUtils.checkPackageVisibility(context);

        PackageInstallReporter.collectInstallTimes(context);

        initIdentity(context);
        initPlaceholder();
        initTracking(context);

        com.qq.e.comm.plugin.state.GlobalStateStore.getInstance().load();

        com.qq.e.comm.plugin.env.EnvironmentInfo.init();

        CrashReporter.scheduleCrashReport();

        com.qq.e.comm.plugin.file.store.FileStore.init(context);

        com.qq.e.comm.plugin.task.TaskStore.prepare();

        com.qq.e.comm.plugin.apkmanager.ApkManager.getInstance().init();

        int isCleanOldSpace = 0;
        // Only the value 1 enables the cleanup. Any other value, including the default 0, skips
        // it.
        isCleanOldSpace = GDTADManager.getInstance().getSM().getInteger(StringDecoder.timer(new byte[]{}, 51), 0);

        boolean isClean = isCleanOldSpace == 1 ? true : false;
        if (isClean) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // prepare then release run on a worker thread, and any Throwable is
                        // swallowed so a cleaning failure never reaches the initSdk caller.
                        new com.qq.e.comm.plugin.space.SpaceCleaner(context).prepare().release();
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }

    private static void initTracking(Context context) {
        // Cache cleaning is asynchronous and limited to the main process, so secondary processes
        // skip it.
        if (ProcessInfoUtil.isMainProcess(context)) {
            new CacheCleaner().cleanAsync();
        }
    }

    private static void initPlaceholder() {
        // 目前不做任何处理
    }

    private static void initIdentity(final Context context) {
        // Nothing is collected until the privacy strategy is agreed. After that, the setting's
        // default of 1 leaves collection on unless it is turned off.
        if (!GlobalSetting.isAgreePrivacyStrategy()) {
            return;
        }
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder3.INSTANCE(new byte[]{}, 241), 1) == 1) {
            ThreadPools.cachedExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    AllIdProvider ALLID = (AllIdProvider) DeviceIdType.ALLID.getProvider();
                    // Collection runs off the calling thread with the flag false.
                    ALLID.collect(context, false);
                }
            });
        }
    }

    private static void registerLifecycle(final Context context) {
        if (context == null) {
            return;
        }
        int isEnable = 0;
        isEnable = GDTADManager.getInstance().getSM().getInteger(StringDecoder3.INSTANCE(new byte[]{}, 32), 0);
        // Requires a non-zero setting, which defaults to 0 (off), and an application context that
        // is an Application. The shared ActivityStateTracker instance receives the callbacks.
        if ((isEnable != 0) && (context.getApplicationContext() instanceof Application)) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        }
    }
}
