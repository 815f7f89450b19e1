package app.core.sdk.ads.module.impl;

import android.app.Activity;
import android.content.Intent;

/** The slot that handles activity results. */
public abstract class ResultModule extends SdkModule {
    public abstract void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
