package app.core.sdk.ads.module.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A module that the hub takes through the app's start and the activities' lifecycle; each step may be left out. */
public abstract class SdkModule {
    public void prepare() {
    }

    public void attachBaseContext(Application application, Context base) {
    }

    public void onApplicationCreate(Application application) {
    }

    public void init(Context context) {
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityDestroy(Activity activity) {
    }
}
