/* Stand-in for the channel ad SDK's internal screen helper: dp to px and the orientation (1 portrait, 2 landscape). */
package com.vivo.mobilead.util;

import android.content.Context;

public class ScreenUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
