/*
 * Entry point of the resource loader: a lazily created singleton that owns one HandlerThread and
 * the static map of running LoadTasks keyed by URL. loadAsync rejects an empty URL with error
 * 40219, reported on a ThreadManager thread. Otherwise it hands a LoadRunnable to TaskDispatcher,
 * and that runnable uses the map to join duplicate requests and the handler to order cache
 * re-reads and map cleanup.
 */
package com.vivo.mobilead.util.resourceloader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskDispatcher;
import com.vivo.ic.dm.thread.ThreadManager;
import com.vivo.mobilead.util.resource.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

/**
 * 单线程执行器，分发加载任务，或者执行回调
 */
public class LoaderManager {
    private HandlerThread handlerThread;
    private Handler handler;
    private static volatile LoaderManager instance;
    /**
     * Static and concurrent because LoadRunnables on several dispatcher threads read and write it,
     * while removals happen on the handler thread.
     */
    private static ConcurrentHashMap<String, LoadTask> loaders = new ConcurrentHashMap();

    private LoaderManager() {
        handlerThread = new HandlerThread(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 213));
        // The thread must be started before getLooper() can return its looper for the Handler.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static ConcurrentHashMap getLoaders() {
        return loaders;
    }

    public static LoaderManager getInstance() {
        // Double-checked locking; the volatile instance field lets other threads see a fully
        // constructed manager.
        if (instance == null) {
            synchronized (LoaderManager.class) {
                if (instance == null) {
                    instance = new LoaderManager();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(LoaderManager loaderManager) {
        return loaderManager.handler;
    }

    /**
     * Fire-and-forget preload: with a null callback the resource ends up in the disk cache but no
     * one is notified.
     */
    public void load(String url) {
        loadAsync(url, null);
    }

    /**
     * 异步分发任务
     */
    public void loadAsync(final String url, final LoadCallback callback) {
        // 判断url是否为空，图片url地址不能为空，为空时直接回调错误
        if (TextUtils.isEmpty(url)) {
            ThreadManager.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 6), 40219));
                    }
                }
            });
            return;
        }

        // 异步下载，这里加入线程池
        TaskDispatcher.execute(new LoadRunnable(this, url, callback));

    }
}
