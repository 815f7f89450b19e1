package logging.support;

import android.util.Log;

/** Stand-in for the ad SDK's identifier-cache log printer: hands on to android.util.Log. */
public final class LogPrinter {
    private LogPrinter() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
