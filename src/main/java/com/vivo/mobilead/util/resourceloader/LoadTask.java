/*
 * Downloads one URL and passes the outcome to each callback that asked for it. call() runs on a
 * TaskDispatcher thread. If the disk cache lacks the URL, it issues a PreloadRequest through
 * HttpRequester. It then reads the resource back from DiskCache as a Bitmap, a File (API 28 and
 * above) or bytes, depending on the URL's suffix. LoadRunnable then calls one of the deliver
 * methods. Each deliver method posts one callback invocation per registered listener to
 * ThreadManager and then empties the list.
 */
package com.vivo.mobilead.util.resourceloader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.HttpRequester;
import com.vivo.mobilead.network.PreloadRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.ic.dm.thread.ThreadManager;
import com.vivo.mobilead.util.resource.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.ad.splash.util.decoder.u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2;
import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

/**
 * Implemented as a Callable so TaskDispatcher returns a Future whose LoadResult carries either an
 * error or the resource read from the cache.
 */
public class LoadTask implements Callable<LoadResult> {
    public static class Builder {
        @NonNull
        private String url;
        private LoadCallback callback;

        public Builder(String url) {
            this.setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public LoadTask build() {
            return new LoadTask(this);
        }
    }

    /**
     * Kept whole so call() and the deliver methods can read the URL from it; its callback is used
     * only in the constructor.
     */
    public Builder builder;

    /**
     * A Vector, so each add and clear is synchronized when addCallback is called from another
     * dispatcher thread for a joined request.
     */
    public List<LoadCallback> callbacks;

    public LoadTask(Builder builder) {
        this.builder = builder;
        callbacks = new Vector<>();
        // A null callback, as passed by load, is not stored, so the list can start empty and
        // delivery then posts nothing.
        if (builder.callback != null) {
            callbacks.add(builder.callback);
        }
    }

    public void addCallback(LoadCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public LoadResult call() {
        String url = builder.url;
        LoadResult result = new LoadResult();
        boolean isFile = false;

        // An empty URL is never treated as a file and goes down the bitmap path.
        if (!TextUtils.isEmpty(url) && url.endsWith(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 83))) {
            isFile = true;
        }

        // 先判断本地缓存是否存在此图片或者文件
        boolean contain = DiskCache.getInstance().containsMain(url);

        // On a cache hit the network step is skipped and the result is filled straight from
        // DiskCache.
        if (!contain) {
            // 开始下载
            PreloadRequest request = new PreloadRequest(url, null);
            HttpRequester httpRequester = new HttpRequester(request);
            try {
                // Only a PreloadRequest.Result flagged unsuccessful becomes an error (40214); any
                // other response object counts as success.
                Object responseObject = httpRequester.requestWithRetry(1);
                if ((responseObject instanceof PreloadRequest.Result) && !((PreloadRequest.Result) responseObject).success) {
                    result.error = new VivoAdError(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 176), 40214);
                    return result;
                }
            } catch (RequestException e) {
                // The RequestException message is logged, and the exception maps to the same code
                // 40214 as an unsuccessful response, so the two cases share one error code.
                String error = u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 65) + e.getMessage();
                LogUtil.error(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 11), error);
                result.error = new VivoAdError(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 162), 40214);
                return result;
            }
        }
        // 图片情况
        if (!isFile) {
            // If the resource is still absent from DiskCache after a successful download, the
            // field stays null while error is also null, and the caller delivers that null.
            result.bitmap = DiskCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                result.file = DiskCache.getInstance().getCacheFile(url);
            } else {
                result.bytes = DiskCache.getInstance().getBytes(url);
            }
        }
        return result;
    }

    /**
     * Posts onBitmap for each non-null callback on a ThreadManager thread, then clears the list;
     * each runnable has already captured its own callback, so clearing does not affect posts
     * already made.
     */
    public void deliverBitmap(final Bitmap bitmap) {
        try {
            for (final LoadCallback callback : callbacks) {
                if (callback != null) {
                    submit(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmap(builder.url, bitmap);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            // Failures while iterating are logged and swallowed here; deliverError has no such
            // guard.
            LogUtil.error(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 146), e.getMessage());
        }
    }

    /**
     * On API 28 and above the result has a File and null bytes; below that it has bytes and a null
     * File, and both are passed through as they are.
     */
    public void deliverFile(final byte[] compressData, final File file) {
        try {
            for (final LoadCallback callback : callbacks) {
                if (callback != null) {
                    submit(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFile(builder.url, compressData, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            LogUtil.error(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 37), e.getMessage());
        }
    }

    public void deliverError(final VivoAdError error) {
        for (final LoadCallback callback : callbacks) {
            if (callback != null) {
                submit(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    /**
     * Every callback invocation goes through ThreadManager, so listeners never run on the
     * dispatcher thread that waited for the download.
     */
    private void submit(SafeRunnable runnable) {
        ThreadManager.getInstance().execute(runnable);
    }
}
