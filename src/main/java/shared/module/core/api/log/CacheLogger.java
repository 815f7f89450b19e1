package shared.module.core.api.log;

import app.ad.splash.base.util.Prefs;
import app.ad.splash.log.Logger;

/** Stores a choice of the user under its key, and logs it under the tag. */
public final class CacheLogger {
    private CacheLogger() {
    }

    public static void log(String tag, String key, boolean value) {
        Prefs.putBoolean(key, value);
        Logger.info(tag, key + "=" + value);
    }
}
