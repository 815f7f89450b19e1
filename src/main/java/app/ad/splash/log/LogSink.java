/*
 * Singleton log dispatcher. Each line goes unchanged to an optional custom LogPrinter, then to the
 * Logcat printer in chunks. Tag registration and the log-all switch pass through to LogcatPrinter.
 */
package app.ad.splash.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogSink {

    public LogcatPrinter logcatPrinter = new LogcatPrinter();

    public LogPrinter logger;

    public static  volatile LogSink instance;

    public static ReentrantLock lock = new ReentrantLock();


    public static LogSink getInstance(){
        // Double-checked locking; instance is volatile, so other threads see a fully built sink.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogSink();
            }
            lock.unlock();

        }
        return instance;
    }



    public void addTags(List<String> pages){
        LogcatPrinter.addTags(pages);
    }

    public void setLogAll(boolean logAll){
        if (logcatPrinter != null){
            logcatPrinter.setLogAll(logAll);
        }
    }


    public void print(int priority, String tag, String msg, Throwable tr) {
        if (logger != null) {
            logger.log(priority, tag, msg, tr);
        }

        // An empty or null message skips Logcat but still reaches the custom logger.
        if (logcatPrinter != null && !TextUtils.isEmpty(msg)){

            // Long messages are split into 3000-char chunks; the last chunk takes the remainder
            int count = msg.length() / 3000;
            if (count < 1) {
                logcatPrinter.log(priority, tag, msg, tr);
            } else {
                for (int i = 0; i < count; i++) {

                    // For example, 7500 chars give count 2: chars 0-2999 first, then the remaining
                    // 4500. So the last chunk can run up to 5999 chars.
                    String subMsg = (i == count - 1) ? msg.substring(i * 3000) : msg.substring(i * 3000, (i + 1) * 3000);

                    logcatPrinter.log(priority, tag, subMsg, tr);
                }
            }
        }
    }

}
