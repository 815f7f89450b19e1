/*
 * Stand-in for the channel ad SDK's init manager (public entry). No ad server is reached and the media id is not
 * checked: init reports success on the main thread, or failure when no Application is given. The SDK's own
 * starts (its caches, device ids, foreground tracking, remote config, the com.qq.e SDK) are called from init.
 */
package com.vivo.mobilead.manager;

import android.app.Application;

import com.qq.e.comm.managers.GDTADManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.StandInAdView;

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
        StandInAdView.onMainThread(callback::onSuccess);
    }
}
