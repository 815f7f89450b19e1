/*
 * Stand-in for the channel ad SDK's init manager (public entry). The media id is not checked: init reports success
 * on the main thread, or failure when no Application is given. The SDK's own starts (its caches, device ids,
 * foreground tracking, the remote config through ConfigFetchTask in the background, the com.qq.e SDK) are called
 * from init.
 */
package com.vivo.mobilead.manager;

import android.app.Application;

import com.qq.e.comm.managers.GDTADManager;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.data.DatabaseManager;
import com.vivo.mobilead.foreground.ActivityTracker;
import com.vivo.mobilead.identifier.IdentifierManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.network.ConfigFetchTask;
import com.vivo.mobilead.network.ConfigListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.StandInAdView;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskDispatcher;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public interface InitCallback {
        void onSuccess();

        void onFailed(VivoAdError error);
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, final InitCallback callback) {
        if (application == null) {
            StandInAdView.onMainThread(() -> callback.onFailed(new VivoAdError(402000, "no application")));
            return;
        }
        GDTADManager.getInstance().initWith(application, mediaId);
        startSdk(application, mediaId);
        SdkManager.getInstance().setAppId(mediaId);
        TaskDispatcher.submit(new ConfigFetchTask(mediaId, new ConfigListener() {
            @Override
            public void onSuccess(AdModel adModel) {
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.warn("VivoAdManager", "remote config not fetched: " + code + " " + msg);
            }
        }));
        StandInAdView.onMainThread(callback::onSuccess);
    }

    // What the SDK starts at init: the app context, the foreground tracker, the anti-fraud device ids, the creative
    // caches and the report-record store, then (off the main thread) the OAID/VAID identifiers.
    private void startSdk(final Application application, String mediaId) {
        AppManager.getInstance().init(application);
        ActivityTracker.getInstance().register(application);
        VivoAntiFraud.init(application, new VivoAntiFraud.VivoOption(mediaId, null, true, null, null), null);
        DiskCache.getInstance().initCaches(application);
        DatabaseManager.getInstance().init(application);
        TaskDispatcher.execute(() -> {
            IdentifierManager.getInstance().init(application);
        });
    }
}
