/*
 * A HandlerThread whose one-argument constructor picks its priority from
 * PriorityThread.priorityEnabled, logging the choice. When the flag is set it uses the background
 * priority, and otherwise the default. The two-argument constructor takes the priority as given.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

public class PriorityHandlerThread extends HandlerThread {

    private static final String TAG = null;

    public PriorityHandlerThread(String name) {
        super(name, shouldRaisePriority(name) ?
                Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * The static flag is read once, when the thread is built, so changing it later does not affect
     * threads already created.
     */
    private static boolean shouldRaisePriority(String name) {
        boolean raisePriority = PriorityThread.priorityEnabled;
        VLog.d(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 104),
                u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 201) + raisePriority
                        + u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 243) + name);
        return raisePriority;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
