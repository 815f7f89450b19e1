package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

/**
 * Stand-in for the ad SDK's bitmap load task: reads the sampled bitmap from the first commit's
 * {@link DiskCache} and hands it to the callback on the main thread.
 */
public class LoadBitmapTask implements Runnable {
    private final String key;
    private final int inSampleSize;
    private final LoadCallback callback;

    public LoadBitmapTask(String key, int inSampleSize, LoadCallback callback) {
        this.key = key;
        this.inSampleSize = inSampleSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Bitmap bitmap = DiskCache.getInstance().getBitmapSampled(key, inSampleSize);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoad(key, bitmap);
                }
            });
        }
    }
}
