/*
 * Hands out one shared Handler on the main Looper, made on first request; synchronized keeps two
 * first callers from making two.
 */
package sdk.core.base.common;

import android.os.Handler;
import android.os.Looper;

/** The main thread's Handler. */
public final class MainThread {
    private static Handler handler;

    private MainThread() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }
}
