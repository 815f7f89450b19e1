/*
 * A process-wide singleton that offers two ways to run work. One is an unbounded pool of
 * PriorityThread workers. The other is a set of named HandlerThreads created on first use, each
 * with an IdleQuitHandler kept in a map. When that handler has been idle for 10 seconds it calls
 * quitHandlerThread, which removes the entry and quits the looper, so the next post to that name
 * starts a fresh thread. The post methods differ only in delay and in whether pending messages
 * with the same what are removed first.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.splash.util.decoder.u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2;
import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

/**
 * 封装一下获取线程的操作，使用线程池缓存机制
 */
@SuppressWarnings("unused")
public class ThreadManager {

    public static final int MODE_FIRST  = 1;
    public static final int MODE_SECOND = 2;

    //核心线程数
    private static final int CORE_POOL_SIZE = 4;
    //线程池中的最大线程数
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    //线程闲置时超时10s
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Numbers worker threads from 1 in creation order and appends the number to the shared
        // name prefix.
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r,
                    u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 147) + threadNumber.getAndIncrement());
        }
    };

    private final ConcurrentHashMap<String, IdleQuitHandler> handlersByName = new ConcurrentHashMap<>();
    private final ExecutorService executor;
    private static ThreadManager instance = null;
    private static final String TAG = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 55);

    private ThreadManager() {
        // A SynchronousQueue stores no tasks, so each execute either hands the task to an idle
        // worker or creates a new thread, with no upper limit. Because allowCoreThreadTimeOut is
        // set, even the 4 core threads exit after 10 seconds idle, so the pool can shrink to zero.
        SynchronousQueue<Runnable> sPoolWorkQueue = new SynchronousQueue<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, THREAD_FACTORY);
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * 获取handler，不存在时新建线程及handler
     */
    private synchronized Handler getHandler(String name) {
        // This method is synchronized together with quitHandlerThread, so creating a handler and
        // removing one never interleave on the map.
        Handler handler = handlersByName.get(name);
        if (handler == null) {
            VLog.d(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 115),
                    u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 126) + name);
            HandlerThread thread = new PriorityHandlerThread(name);
            // The thread must be started before getLooper, which waits until the new thread has
            // prepared its looper.
            thread.start();
            handler = new IdleQuitHandler(name, thread.getLooper());
            handlersByName.put(name, (IdleQuitHandler) handler);
        }
        return handler;
    }

    public synchronized void quitHandlerThread(String name) {
        VLog.d(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 64),
                u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 189) + name);
        Handler handler = handlersByName.remove(name);
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    public void post2(Runnable r, String handlerName) {
        getHandler(handlerName).post(r);
    }

    public void postDelayed2(Runnable r, String handlerName, long delayMillis) {
        getHandler(handlerName).postDelayed(r, delayMillis);
    }

    /**
     * 移除同个what的msg后，再发送新的msg
     */
    public void postMessage(Runnable r, String handlerName, int what) {
        Handler handler = getHandler(handlerName);
        // Only messages with this what on the named handler are removed. Other names keep theirs.
        handler.removeMessages(what);
        Message message = Message.obtain(handler, r);
        message.what = what;
        message.sendToTarget();
    }

    /**
     * 移除同个what的msg后，再延迟发送新的msg
     */
    public void postMessageDelayed(Runnable r, String handlerName, int what, long delay) {
        Handler handler = getHandler(handlerName);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, r);
        message.what = what;
        // sendMessageDelayed reaches IdleQuitHandler.sendMessageAtTime, which records the delayed
        // time so that the idle quit is not armed before this message runs.
        handler.sendMessageDelayed(message, delay);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
