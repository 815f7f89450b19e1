/*
 * runTask is wrapped so an attached listener hears of the start and finish on the running thread.
 * If runTask throws, onTaskFinished is skipped. priority is only stored here.
 */
package app.ad.splash.scheduler.ad;

/**
 * 任务基类，执行前后通知回调
 */

public abstract class PriorityTask implements Runnable {
    public int priority = 0;

    public TaskListener listener;

    public abstract void runTask();

    @Override
    public void run() {
        if (this.listener != null) {
            listener.onTaskStarted(this);
        }

        runTask();

        if (this.listener != null) {
            listener.onTaskFinished(this);
        }
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public int getPriority() {
        return priority;
    }
}
