/*
 * Converts dip to whole pixels by the screen's density.
 */
package shield.ui.layout.common.util;

import android.content.Context;

/**
 * Display units.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dip) {
        // The + 0.5 rounds to nearest: 10 dip at density 2.75 is 27.5 + 0.5, so 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
