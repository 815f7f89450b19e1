/* Stand-in for the template engine's helpers: dp to px, and whether a value is a data-binding expression. */
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
