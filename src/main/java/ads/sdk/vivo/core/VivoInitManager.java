package ads.sdk.vivo.core;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import ads.sdk.base.core.AdManager;
import ads.sdk.core.base.log.Logger;

/**
 * Starts the channel ad SDK with the app's media id and tells the facade when it is ready; keeps whether and when
 * it succeeded, for the Application that the ad holder holds (one per process).
 */
public class VivoInitManager {
    private static final String TAG = "VivoInitManager";
    private static VivoInitManager instance;
    private final Application application;
    private InitCallback initCallback;
    private boolean initSuccess;
    private long initTime;

    public interface InitCallback {
        void onSuccess();
    }

    private VivoInitManager(Application application) {
        this.application = application;
    }

    public static synchronized VivoInitManager getInstance() {
        Application current = AdManager.getManager().getApplication();
        if (instance == null || instance.application != current) {
            instance = new VivoInitManager(current);
        }
        return instance;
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
                Logger.error(TAG, "init failed " + error);
            }
        });
    }
}
