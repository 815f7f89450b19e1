package app.ad.splash.scheduler.ad;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ad.splash.log.Logger;
import app.ad.splash.util.decoder.MessageStrings;
import app.ad.splash.util.decoder.TagStrings;

public class StringDecoder {
    public ExecutorService pendingPage = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;
    public StringDecoder() {
        pendingPage = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    public void pageState(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    //1：单线程池，2：缓存线程池，3：固定线程池，其他值忽略
    public void onPageAttached(StringDecoder3 pendingPageDetailTask, int priority) {
        switch (priority) {
            case 1:
                singlePool.execute(pendingPageDetailTask);
                break;
            case 2:
                cachedPool.execute(pendingPageDetailTask);
                break;
            case 3:
                pendingPage.execute(pendingPageDetailTask);
                break;
        }
    }

    //添加任务
    public void postDelayed(final Runnable runnable, final long delayMillis) {
        if (runnable != null) {
            StringDecoder3 pendingPageDetailTask = new StringDecoder3() {
                @Override
                public void onPageAttached() {
                    try {
                        Thread.sleep(delayMillis);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                    String key2 = MessageStrings.decode(new byte[]{}, 123) + getPriority();
                    Logger.AdErrorReporter(TagStrings.decode(new byte[]{}, 105),key2);
                    runnable.run();
                }
            };

            pendingPageDetailTask.setPriority(new Long(System.currentTimeMillis() / 1000).intValue());
            setListener(pendingPageDetailTask);
        }
    }

    public void setListener(StringDecoder3 pendingPageDetailTask) {

       onPageAttached(pendingPageDetailTask,2);
    }


    //单例模式
    public static final class Holder {

        public static final StringDecoder INSTANCE;
        static {
           INSTANCE = new StringDecoder();
        }
        public static  StringDecoder getInstance()
        {
            return INSTANCE;
        }
    }

    public static StringDecoder getInstance() {
        return Holder.getInstance();
    }

}
