package app.ads.common.core.log;

import android.util.Log;

/**
 * The channel banner agent's log.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }
}
