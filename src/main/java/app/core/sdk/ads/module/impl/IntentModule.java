/*
 * Wraps an AdModule and forwards each lifecycle step one to one, under the module's own method
 * names (prepare goes to onPreload, onNewIntent to onActivityNewIntent). onActivityDestroy is not
 * overridden, so that step does nothing here. onActivityResult and onNewIntent are not part of
 * SdkModule, so only callers that hold an IntentModule reach them.
 */
package app.core.sdk.ads.module.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.pay.order.AdModule;

/** The slot that also gets activity results and new intents; it hands every step on to an {@link AdModule}. */
public class IntentModule extends SdkModule {
    private final AdModule module;

    /**
     * SdkModules builds this only after the registry returned an AdModule, so module is non-null
     * there.
     */
    public IntentModule(AdModule module) {
        this.module = module;
    }

    @Override
    public void prepare() {
        module.onPreload();
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        module.onApplicationAttachBaseContext(application, base);
    }

    @Override
    public void onApplicationCreate(Application application) {
        module.onApplicationCreate(application);
    }

    @Override
    public void init(Context context) {
        module.init(context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        module.onActivityCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        module.onActivityResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        module.onActivityPause(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        module.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        module.onActivityNewIntent(intent);
    }
}
