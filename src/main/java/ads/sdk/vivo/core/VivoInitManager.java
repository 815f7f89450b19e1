package ads.sdk.vivo.core;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import ads.sdk.core.base.log.Logger;

/**
 * Starts the channel ad SDK with the app's media id and tells the facade when it is ready; keeps whether and when
 * it succeeded.
 */
public class VivoInitManager {
    private static final String TAG = "VivoInitManager";
    private static final VivoInitManager INSTANCE = new VivoInitManager();
    private InitCallback initCallback;
    private boolean initSuccess;
    private long initTime;

    public interface InitCallback {
        void onSuccess();
    }

    public static VivoInitManager getInstance() {
        return INSTANCE;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /** When the SDK reported success (ms), 0 before. */
    public long getInitTime() {
        return initTime;
    }

    public void init(Application application, String appId) {
        VivoAdManager.getInstance().init(application, appId, new VivoAdManager.InitCallback() {
            @Override
            public void onSuccess() {
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(VivoAdError error) {
                Logger.E(TAG, "init failed " + error);
            }
        });
    }
}
