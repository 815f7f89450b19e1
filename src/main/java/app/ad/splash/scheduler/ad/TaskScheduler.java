/*
 * Background runner behind the app's helpers. execute and postDelayed wrap work in a PriorityTask
 * stamped with the current epoch second and hand it to addTask. addTask always picks the cached
 * pool, so the single and fixed pools are reached only by calling runOnPool directly. Getting the
 * instance through Holder creates one scheduler on first use.
 */
package app.ad.splash.scheduler.ad;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ad.splash.log.Logger;
import app.ad.splash.util.decoder.MessageStrings;
import app.ad.splash.util.decoder.TagStrings;

public class TaskScheduler {
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;
    public TaskScheduler() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    //1：单线程池，2：缓存线程池，3：固定线程池，其他值忽略
    public void runOnPool(PriorityTask task, int priority) {
        switch (priority) {
            case 1:
                singlePool.execute(task);
                break;
            case 2:
                cachedPool.execute(task);
                break;
            case 3:
                fixedPool.execute(task);
                break;
        }
    }

    //添加任务
    public void postDelayed(final Runnable runnable, final long delayMillis) {
        // A null runnable is dropped without notice.
        if (runnable != null) {
            PriorityTask task = new PriorityTask() {
                @Override
                public void runTask() {
                    try {
                        // The delay sleeps on the pool thread and holds it. An interrupt prints
                        // the trace and the work runs early.
                        Thread.sleep(delayMillis);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                    String key2 = MessageStrings.decode(new byte[]{}, 123) + getPriority();
                    Logger.debug(TagStrings.decode(new byte[]{}, 105),key2);
                    runnable.run();
                }
            };

            // Epoch seconds; for example, 12345678 ms gives 12345. The value shows up only in the
            // log line.
            task.setPriority((int) (System.currentTimeMillis() / 1000));
            addTask(task);
        }
    }

    public void addTask(PriorityTask task) {

       runOnPool(task,2);
    }


    //单例模式
    public static final class Holder {

        public static final TaskScheduler INSTANCE;
        static {
           // Class initialization of Holder builds the instance once, thread-safely, on the first
           // getInstance call.
           INSTANCE = new TaskScheduler();
        }
        public static  TaskScheduler getInstance()
        {
            return INSTANCE;
        }
    }

    public static TaskScheduler getInstance() {
        return Holder.getInstance();
    }

}
