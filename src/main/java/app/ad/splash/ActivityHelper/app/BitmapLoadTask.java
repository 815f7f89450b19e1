/*
 * Loads an image as a scheduled task by looking up the key path in the loader's file table,
 * decoding that file with BitmapFactory, and handing the bitmap to the callback on the main thread
 * through BitmapPostRunnable. Failures are reported through onFailure directly on the thread
 * running the task.
 */
package app.ad.splash.ActivityHelper.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.ad.splash.scheduler.ad.PriorityTask;
import app.ad.splash.log.Logger;
import app.ad.splash.util.ThreadHelper;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class BitmapLoadTask extends PriorityTask {
    public final ImageLoader loader;
    /**
     * Key into the loader's file table, not the file location itself; it is passed back to the
     * callback unchanged.
     */
    public final String path;
    public final ImageLoader.Callback callback;

    public BitmapLoadTask(ImageLoader loader, String path, ImageLoader.Callback callback) {
        this.loader = loader;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void runTask() {
    }

    @Override
    public void run() {
        if (new File(ImageLoader.getFiles(this.loader).get(this.path)).exists()) {
            Bitmap bitmap;
            try {
                Logger.log(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 189) +
                        ImageLoader.getFiles(this.loader).get(this.path));
                bitmap = BitmapFactory.decodeFile(ImageLoader.getFiles(this.loader).get(this.path));
                Logger.log(TextDecoder.decode(new byte[]{}, 113), TextDecoder.decode(new byte[]{}, 27) + (bitmap == null));
                Logger.log(TextDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 133) + bitmap.getByteCount() + StringDecoder.decode(new byte[]{}, 174) + ImageLoader.formatSize(bitmap.getByteCount()));
                if (bitmap != null) {
                    // Posting moves onSuccess onto the main thread, while onFailure runs on
                    // whichever thread ran this task.
                    ThreadHelper.getMainHandler().post(new BitmapPostRunnable(this, bitmap));
                }
            } catch (Throwable e) {
                // Any throwable from decoding or logging ends up here as a failure for this key.
                this.callback.onFailure(this.path, StringDecoder.decode(new byte[]{}, 141));
                e.printStackTrace();
            }
        } else {
            // No file exists at the mapped location, so decoding is skipped.
            this.callback.onFailure(this.path, StringDecoder.decode(new byte[]{}, 105));
        }
    }
}
