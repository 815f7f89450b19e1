package com.vivo.unionsdk.version;

import android.content.Context;

import com.vivo.unionsdk.utils.AppUtils;

/** Version of the game service that an action goes to (0 when it is not installed). */
public final class GameVersionHelper {
    private GameVersionHelper() {
    }

    public static int getGameVersion(Context context, String packageName) {
        return Math.max(0, AppUtils.getVersionCode(context, packageName));
    }
}
