package app.sdk.core.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs slow work (that may sleep or wait on the network) on one background thread, in order. */
public final class BackgroundRunner {
    private static final BackgroundRunner instance = new BackgroundRunner();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "delay-run");
        t.setDaemon(true);
        return t;
    });

    private BackgroundRunner() {
    }

    public static BackgroundRunner getInstance() {
        return instance;
    }

    public void delayRun(Runnable task) {
        executor.execute(task);
    }
}
