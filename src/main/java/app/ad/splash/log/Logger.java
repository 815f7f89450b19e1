package app.ad.splash.log;

import android.util.Log;

/**
 * The app's logging facade (its files call it under many names): each call goes to the log sink
 * {@link LogSink}, which splits long messages; the sink's Logcat logger reads the caller from the stack,
 * so every public method reaches the sink through exactly one more frame ({@link #print}).
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    // A line that the sink can't format (its hidden separators read as "") goes to Logcat as it is.
    private static void print(int priority, String tag, String msg) {
        try {
            LogSink.getInstance().print(priority, tag, msg, null);
        } catch (RuntimeException e) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
