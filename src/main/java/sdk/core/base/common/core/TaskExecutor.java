/*
 * Queues background tasks onto one shared pool of two threads, so at most two run at once and the
 * rest wait their turn.
 */
package sdk.core.base.common.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background tasks (network queries) on a small pool of daemon threads. */
public final class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService pool = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "task-executor");
        // Daemon threads don't keep the JVM alive once the other threads have ended.
        t.setDaemon(true);
        return t;
    });

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(BackgroundTask task) {
        pool.execute(task);
    }
}
