/*
 * Both calls come on the worker thread that runs the task.
 */
package app.ad.splash.scheduler.ad;

/**
 * 任务执行前后的回调
 */

public interface TaskListener {
    void onTaskFinished(PriorityTask task);

    void onTaskStarted(PriorityTask task);
}
