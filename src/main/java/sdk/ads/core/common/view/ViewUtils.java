package sdk.ads.core.common.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the ad code.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Takes the view out of its parent; nothing happens for null or a detached view. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
