package app.ad.splash.base.ad;

import java.util.concurrent.Executor;

import app.ad.splash.scheduler.ad.TaskScheduler;

/** The background executor of the base helpers: the app's scheduler. */
public final class TaskExecutor {
    private static final Executor EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            TaskScheduler.getInstance().execute(runnable);
        }
    };

    private TaskExecutor() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
