package app.core.sdk.host.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.core.sdk.ads.module.callback.InitCallback;

/**
 * The hub's own state through the start: the application, the activity now in front (or the one kept while the
 * pages were not attached), whether the hub was initialised and whether it is ready; the app's listener is told
 * when it becomes ready.
 */
public final class HubState {
    private static final HubState INSTANCE = new HubState();

    private Application application;
    private Activity currentActivity;
    private InitCallback listeners;
    private boolean initialized;
    private boolean ready;

    private HubState() {
    }

    public static HubState getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void activityOnCreate(Activity activity) {
        currentActivity = activity;
    }

    public void activityOnResume(Activity activity) {
        currentActivity = activity;
    }

    public void activityOnPause(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public void setListeners(InitCallback listeners) {
        this.listeners = listeners;
    }

    public void setPendingActivity(Activity activity) {
        currentActivity = activity;
    }

    public void init() {
        initialized = true;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        if (ready && listeners != null) {
            listeners.onReady();
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReady() {
        return ready;
    }
}
