/* Stand-in for the channel ad SDK's internal request gate: requests are blocked while the device has no network. */
package com.vivo.mobilead.util;

import android.content.Context;

public class CheckUtils {
    public static boolean isBlocked(Context context) {
        return NetworkUtils.getNetworkType() == 0;
    }

    public static boolean isRequestBlocked(Context context) {
        return isBlocked(context);
    }
}
