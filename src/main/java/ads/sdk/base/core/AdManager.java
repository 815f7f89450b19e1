/*
 * Tracks the Application and the front Activity for the ad agents by registering itself for
 * Activity lifecycle callbacks on attach. The Activity field follows creation and resume and is
 * cleared when that same Activity is destroyed. So getActivity can return null before any Activity
 * starts or after the front one ends.
 */
package ads.sdk.base.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds what the ad agents work with: the Application, and the Activity in front (the last one resumed, until it
 * is destroyed). Attached once from the ad agent's Application hook.
 */
public class AdManager implements Application.ActivityLifecycleCallbacks {
    private static final AdManager MANAGER = new AdManager();
    private Application application;
    private Activity activity;

    public static AdManager getManager() {
        return MANAGER;
    }

    public void attach(Application application) {
        // Registers only for a new Application, so a repeated attach with the same one adds no
        // second callback.
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying some other Activity leaves the front one in place.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
