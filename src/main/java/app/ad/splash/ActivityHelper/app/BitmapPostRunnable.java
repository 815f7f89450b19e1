package app.ad.splash.ActivityHelper.app;

import android.graphics.Bitmap;

// Hands the decoded bitmap to the task's callback; posted to the main thread.
public class BitmapPostRunnable implements Runnable {
    public final BitmapLoadTask loadTask;
    public final Bitmap bitmap;

    public BitmapPostRunnable(BitmapLoadTask task, Bitmap bitmap) {
        this.loadTask = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            loadTask.callback.onSuccess(loadTask.path, this.bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
