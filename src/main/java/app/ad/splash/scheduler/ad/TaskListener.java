package app.ad.splash.scheduler.ad;

/**
 * 任务执行前后的回调
 */

public interface TaskListener {
    void pendingPage(PriorityTask pendingPageDetailTask);

    void setListener(PriorityTask pendingPageDetailTask);
}
