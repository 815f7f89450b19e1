package logging.support;

import android.util.Log;

/** Stand-in for the ad SDK's identifier logger: hands on to android.util.Log. */
public final class SdkLogger {
    private SdkLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
