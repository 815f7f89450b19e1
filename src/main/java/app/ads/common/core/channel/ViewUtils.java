package app.ads.common.core.channel;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the channel banner agent.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Takes the banner view out of its parent; nothing happens for null or a detached view. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
