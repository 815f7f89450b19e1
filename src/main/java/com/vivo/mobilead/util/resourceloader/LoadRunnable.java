/*
 * Resolves one URL for the resource loader: it reads the disk cache first and only on a miss
 * starts or joins a download. URLs ending in a fixed suffix are treated as files, delivered as a
 * File on API 28 and above and as raw bytes below that; all other URLs are treated as bitmaps. On
 * a miss it checks LoaderManager's shared URL-to-LoadTask map. If a task for the URL is already
 * running, the callback is attached to it. Otherwise a new LoadTask is registered, submitted
 * through TaskDispatcher and awaited for up to ten seconds. Its result is then passed to its
 * callbacks, and the map entry is removed on the manager's handler thread.
 */
package com.vivo.mobilead.util.resourceloader;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskDispatcher;
import com.vivo.ic.dm.thread.ThreadManager;
import com.vivo.mobilead.util.resource.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.ad.splash.util.decoder.u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2;
import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

/**
 * Blocks its TaskDispatcher thread while a new download is awaited, so each cache miss that starts
 * a task occupies one dispatcher thread for up to ten seconds.
 */
public class LoadRunnable extends SafeRunnable {

    /**
     * Used only to reach the manager's handler, which runs the cache re-reads for joined requests
     * and the removal of finished map entries.
     */
    private final LoaderManager loaderManager;
    private final String url;
    private final LoadCallback callback;

    public LoadRunnable(LoaderManager loaderManager, String url, LoadCallback callback) {
        this.loaderManager = loaderManager;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        File file = null;
        byte[] bytes = null;
        Bitmap bitmap = null;
        // The suffix decides the whole path: file-type URLs are read and reported through onFile,
        // and all others through onBitmap.
        boolean isFile = url.endsWith(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 12));
        if (isFile) {
            // On API 28 and above the cached File is handed out directly; older versions get the
            // content as a byte array instead.
            if (Build.VERSION.SDK_INT >= 28) {
                file = DiskCache.getInstance().getCacheFile(url);
            } else {
                bytes = DiskCache.getInstance().getBytes(url);
            }
        } else {
            bitmap = DiskCache.getInstance().getBitmap(url);
        }
        // Only one of the three lookups runs for a URL, so all three being null means a cache
        // miss.
        if (bitmap == null && bytes == null && file == null) {
            // 先判断下是否已经有这个url的正在加载的task，没有的话，就要加入到map中，有的话，那就不加入了。因为只要下载
            // 下来之后，自然会进行通知同一请求。
            LoadTask activeTask = (LoadTask) LoaderManager.getLoaders().get(url);
            // Joining needs a callback; with a null callback (as from load) and a task already
            // running, the else branch starts a second task for the same URL.
            if (activeTask != null && callback != null) {
                activeTask.addCallback(callback);
                // 有了正在加载的task，并且传进来要异步结果，直接切换到子线程执行callback上报话，带上本地缓存信息
                LoaderManager.getHandler(loaderManager).post(new Runnable() {
                    @Override
                    public void run() {
                        // Re-reads the cache on the handler thread; if the running download has
                        // already stored the resource, the callback is told now, otherwise it
                        // waits for the task's own delivery.
                        if (isFile) {
                            if (Build.VERSION.SDK_INT >= 28) {
                                File file = DiskCache.getInstance().getCacheFile(url);
                                if (file != null) {
                                    callback.onFile(url, null, file);
                                }
                            } else {
                                byte[] bytes = DiskCache.getInstance().getBytes(url);
                                if (bytes != null) {
                                    callback.onFile(url, bytes, null);
                                }
                            }
                        } else {
                            Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
                            if (bitmap != null) {
                                callback.onBitmap(url, bitmap);
                            }
                        }
                    }
                });
            } else {
                // The task is put in the map before it is submitted, so a request for the same URL
                // arriving during the download finds it and joins it.
                LoadTask loadTask = new LoadTask.Builder(url).setCallback(callback).build();
                LoaderManager.getLoaders().put(url, loadTask);
                Future future = TaskDispatcher.submit(loadTask);
                try {
                    // Waits at most 10000 ms; a timeout, an interruption or an exception thrown
                    // inside the task lands in the catch block and is reported as error 402110.
                    LoadResult result = (LoadResult) future.get(10000, TimeUnit.MILLISECONDS);

                    if (result.error == null) {
                        // Bitmap delivery is chosen unless the URL ends with the suffix tested
                        // here; in that case the result's bytes or File are delivered.
                        if (!url.endsWith(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 116))) {
                            loadTask.deliverBitmap(result.bitmap);
                        } else {
                            loadTask.deliverFile(result.bytes, result.file);
                        }
                    } else {
                        loadTask.deliverError(result.error);
                    }
                } catch (Exception e) {
                    if (loadTask != null) {
                        loadTask.deliverError(new VivoAdError(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 161), 402110));
                    }
                } finally {
                    // Removal is posted to the handler thread, not done here, so it is ordered
                    // with the cache re-reads for joined requests posted to that same thread.
                    LoaderManager.getHandler(loaderManager).post(new Runnable() {
                        @Override
                        public void run() {
                            LoaderManager.getLoaders().remove(url);
                        }
                    });
                }
            }
        } else {
            // Copied into finals so the anonymous runnable can capture them.
            final File finalFile = file;
            final byte[] finalBytes = bytes;
            final Bitmap finalBitmap = bitmap;
            // A cache hit is still reported asynchronously on a ThreadManager thread rather than
            // on the dispatcher thread running this method.
            ThreadManager.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        if (isFile) {
                            callback.onFile(url, finalBytes, finalFile);
                        } else {
                            callback.onBitmap(url, finalBitmap);
                        }
                    }
                }
            });
        }
    }
}
