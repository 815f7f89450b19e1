package ads.sdk.core.base.log;

import android.util.Log;

/**
 * The ad code's log: every form the ad classes call writes one line to the Android log (tag, message).
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void I(String tag, String message) {
        Log.i(String.valueOf(tag), String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(String.valueOf(tag), String.valueOf(message));
    }
}
