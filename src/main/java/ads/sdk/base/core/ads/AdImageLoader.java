/*
 * Loads ad images over HTTP on a single background thread, so loads run one at a time in call
 * order. Each outcome is posted to the main thread through a Handler on the main Looper.
 */
package ads.sdk.base.core.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an ad image (the ad mark, an icon) from its URL on a background thread and hands the bitmap, or the
 * failure, to the callback on the main thread.
 */
public class AdImageLoader {
    private static final AdImageLoader INSTANCE = new AdImageLoader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ImageLoadCallback {
        void onLoadFailed(String url, String message);

        void onImageLoaded(String url, Bitmap bitmap);
    }

    public static AdImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, final String url, final ImageLoadCallback callback) {
        executor.execute(() -> {
            Bitmap bitmap = null;
            String failure = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and reading each wait at most 10000 ms.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // The stream is closed and the connection dropped whether or not decoding
                // succeeds.
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
                // decodeStream returns null for data it cannot decode, and that is reported as a
                // failure rather than a bitmap.
                if (bitmap == null) {
                    failure = "not an image";
                }
            } catch (Exception e) {
                // Any exception, such as a malformed URL or an HTTP error status from
                // getInputStream, becomes the failure message.
                failure = String.valueOf(e);
            }
            final Bitmap result = bitmap;
            final String message = failure;
            main.post(() -> {
                // On the main thread the callback gets the bitmap when one was decoded, otherwise
                // the failure message, each with the URL.
                if (result != null) {
                    callback.onImageLoaded(url, result);
                } else {
                    callback.onLoadFailed(url, message);
                }
            });
        });
    }
}
