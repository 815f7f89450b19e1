package app.ad.splash.ActivityHelper.app;

import android.graphics.Bitmap;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.splash.scheduler.ad.TaskScheduler;

/**
 * The image loader: keeps which local file holds each image (by url or path) and decodes one on the scheduler;
 * the bitmap is handed to the callback on the main thread.
 */
public class ImageLoader {
    public interface Callback {
        void onSuccess(String path, Bitmap bitmap);

        void onFailure(String path, String message);
    }

    private final Map<String, String> files = new ConcurrentHashMap<>();

    public static Map<String, String> getFiles(ImageLoader loader) {
        return loader.files;
    }

    // A byte count as text, e.g. "1.5 KB".
    public static String formatSize(int bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }

    public void putFile(String path, String file) {
        files.put(path, file);
    }

    public void load(String path, Callback callback) {
        TaskScheduler.getInstance().addTask(new BitmapLoadTask(this, path, callback));
    }
}
