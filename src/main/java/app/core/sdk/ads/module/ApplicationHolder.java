package app.core.sdk.ads.module;

import android.app.Application;
import android.content.Context;

/** Holds the running Application from the first hook of the start on. */
public final class ApplicationHolder {
    public static final ApplicationHolder instance = new ApplicationHolder();

    private Application application;

    private ApplicationHolder() {
    }

    public void attach(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }
}
