package sdk.core.base.common.core;

/** Work that the task executor runs off the main thread. */
public abstract class BackgroundTask implements Runnable {
    public abstract void doInBackground();

    @Override
    public final void run() {
        doInBackground();
    }
}
