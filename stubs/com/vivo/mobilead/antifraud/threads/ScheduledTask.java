package com.vivo.mobilead.antifraud.threads;

/**
 * Stand-in for the anti-fraud module's task: {@link #start()} posts it onto the first commit's
 * {@link ThreadHandlerManager} thread of its type, or runs it at once when it is not asynchronous.
 */
public abstract class ScheduledTask implements Runnable {
    private final boolean async;
    private final int type;
    private final boolean front;
    private final long delay;
    private final boolean removeExists;

    public ScheduledTask(boolean async, int type) {
        this(async, type, false, 0L, false);
    }

    public ScheduledTask(boolean async, int type, boolean front, long delay, boolean removeExists) {
        this.async = async;
        this.type = type;
        this.front = front;
        this.delay = delay;
        this.removeExists = removeExists;
    }

    @Override
    public abstract void run();

    public void start() {
        if (async) {
            ThreadHandlerManager.getInstance().post(this, type, front, delay, removeExists);
        } else {
            run();
        }
    }
}
