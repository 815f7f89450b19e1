/*
 * A Thread that, when the shared static flag priorityEnabled is set, lowers its own priority to
 * Android's background level at the start of run and then runs its target. If setting the priority
 * fails, the failure is logged and the thread runs anyway. Every constructor passes straight
 * through to Thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import app.ad.splash.util.decoder.u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2;
import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

public class PriorityThread extends Thread {

    private static final String TAG = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 24);

    /**
     * Defaults to false. Each PriorityThread reads it when it starts running, and
     * PriorityHandlerThread reads it when constructed.
     */
    public static boolean priorityEnabled;

    @Override
    public void run() {
        if (priorityEnabled) {
            try {
                // This is called inside run so that it changes this thread's priority, not that of
                // the thread that created or started it.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 180),
                        u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 48) + e.getMessage());
            }
        }
        super.run();
    }

    public PriorityThread() {
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }
}
