package sdk.ads.nativead.model;

import android.app.Activity;

import ads.sdk.base.core.AdManager;

/**
 * The Activity in front, as the native agent reads it.
 */
public final class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return AdManager.getManager().getActivity();
    }
}
