/* Stand-in for the channel ad SDK's internal colour parser: a colour string, or transparent when it doesn't parse. */
package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorParseUtil {
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
