package app.sdk.core.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs slow work (that may sleep or wait on the network) on one background thread, in order. */
public final class AdItem {
    private static final AdItem instance = new AdItem();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "delay-run");
        t.setDaemon(true);
        return t;
    });

    private AdItem() {
    }

    public static AdItem getInstance() {
        return instance;
    }

    public void delayRun(Runnable task) {
        executor.execute(task);
    }
}
