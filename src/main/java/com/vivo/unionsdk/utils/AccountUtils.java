package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.ConfigStore;

/** Account data that the channel's account service shares with games. That service is not here: no cookies
 * are shared and no sign verifies. */
public final class AccountUtils {
    private AccountUtils() {
    }

    public static String getAppId(Context context) {
        return ConfigStore.getInstance(context).getAppId();
    }

    public static String getCookies(Context context, String appId) {
        return null;
    }

    public static boolean verify(Context context, String appId, String sign) {
        return false;
    }

    public static void record(Context context, String appId) {
    }
}
