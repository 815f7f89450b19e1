package ActivityHelper.core.net.decoding.core;

import android.os.Handler;
import android.os.HandlerThread;

/** A background thread with a Handler, for network work that must leave the main thread. */
public final class BackgroundExecutor {
    private static BackgroundExecutor instance;
    private final Handler handler;

    private BackgroundExecutor() {
        HandlerThread thread = new HandlerThread("background-executor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized BackgroundExecutor executor() {
        if (instance == null) instance = new BackgroundExecutor();
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
