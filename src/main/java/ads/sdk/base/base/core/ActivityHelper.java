package ads.sdk.base.base.core;

import android.app.Activity;

import ads.sdk.base.core.AdManager;

/**
 * The Activity in front, as the native load callback reads it.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static Activity getActivity() {
        return AdManager.getManager().getActivity();
    }
}
