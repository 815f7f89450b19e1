package app.ad.splash.scheduler.ad;

/**
 * 任务基类，执行前后通知回调
 */

public abstract class PriorityTask implements Runnable {
    public int priority = 0;

    public TaskListener pendingPage;

    public abstract void onPageAttached();

    @Override
    public void run() {
        if (this.pendingPage != null) {
            pendingPage.setListener(this);
        }

        onPageAttached();

        if (this.pendingPage != null) {
            pendingPage.pendingPage(this);
        }
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public int getPriority() {
        return priority;
    }
}
