package logging.printer;

import android.util.Log;

/** Stand-in for the ad SDK's ROM-detection log printer: hands on to android.util.Log. */
public final class LogPrinter {
    private LogPrinter() {
    }

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }
}
