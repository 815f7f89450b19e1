/*
 * A Handler that quits its own looper thread once it has had no work for 10 seconds. After each
 * dispatched message it re-arms a delayed QUIT_WHAT message. Sending any other message removes the
 * armed quit and records that message's time. When the quit message is handled, it asks
 * ThreadManager to drop and quit the thread by name, and it stops re-arming.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.ad.splash.util.decoder.u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2;
import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

/**
 * 无任务超时后，自动退出所在线程的Handler
 */
public class IdleQuitHandler extends Handler {

    private static final String TAG = null;
    private static final boolean DEBUG = true;
    private static final int QUIT_WHAT = -27;
    private static final int IDLE_TIMEOUT_MS = 10 * 1000; //10 seconds idle timeout
    private boolean quitting = false;
    /**
     * Latest uptime `when` of any non-quit message sent so far, and -1 before the first one.
     */
    private long lastScheduledTime = -1;
    private final String threadName;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        log(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 23));
    }

    private void scheduleIdleQuit() {
        if (quitting) {
            return;
        }
        // A negative delta means a message is still scheduled for the future, so no quit is armed.
        // For example, with the time now at 5000 and a message due at 8000, delta is -3000. The
        // quit gets armed only after that later message is dispatched.
        final long delta = SystemClock.uptimeMillis() - lastScheduledTime;
        log(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 84) + delta
                + u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 6));

        if (delta >= 0) {
            removeMessages(QUIT_WHAT); //cancel any pending quit message
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 148) + msg.what);
        super.dispatchMessage(msg);
        // This runs after the message is processed, so the 10-second countdown starts from when
        // the work ends.
        scheduleIdleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 238) + msg.what);
        if (msg.what == QUIT_WHAT) {
            // quitHandlerThread removes this handler from the manager's map and quits the looper.
            // Setting quitting then stops dispatchMessage from arming another quit.
            ThreadManager.getInstance().quitHandlerThread(threadName);
            removeMessages(QUIT_WHAT);
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long when) {
        // if the msg to send is not QUIT msg, and when is larger than currently scheduled when, record when as the new time
        log(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 155) + msg.what);
        // Quit messages are excluded because arming the quit goes through this method too.
        // Otherwise it would push lastScheduledTime forward and remove itself.
        if (msg.what != QUIT_WHAT && lastScheduledTime < when) {
            lastScheduledTime = when;
            // remove currently scheduled quit msg
            removeMessages(QUIT_WHAT);
        }
        return super.sendMessageAtTime(msg, when);
    }

    /**
     * Prefixes every log line with the thread name so that output from different named threads can
     * be told apart.
     */
    private void log(String msg) {
        msg = threadName + u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 215) + msg;
        if (DEBUG) {
            VLog.d(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 196), msg);
        }
    }
}
