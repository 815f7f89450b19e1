package app.ad.splash.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class StringDecoder3 {

    public AppConfig appConfig = new AppConfig();

    public StringDecoder logger;

    public static  volatile StringDecoder3 instance;

    public static ReentrantLock lock = new ReentrantLock();


    public static StringDecoder3 getInstance(){
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new StringDecoder3();
            }
            lock.unlock();

        }
        return instance;
    }



    public void addPages(List<String> pages){
        AppConfig.onPageAttached(pages);
    }

    public void setListener(boolean pending){
        if (appConfig != null){
            appConfig.setListener(pending);
        }
    }


    public void onPageAttached(int priority, String tag, String msg, Throwable tr) {
        if (logger != null) {
            logger.log(priority, tag, msg, tr);
        }

        if (appConfig != null && !TextUtils.isEmpty(msg)){

            // Long messages are split into 3000-char chunks; the last chunk takes the remainder
            int count = msg.length() / 3000;
            if (count < 1) {
                appConfig.log(priority, tag, msg, tr);
            } else {
                for (int i = 0; i < count; i++) {

                    String subMsg = (i == count - 1) ? msg.substring(i * 3000) : msg.substring(i * 3000, (i + 1) * 3000);

                    appConfig.log(priority, tag, subMsg, tr);
                }
            }
        }
    }

}
