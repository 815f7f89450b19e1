/* Stand-in for the channel ad SDK's internal Runnable that never lets an exception escape. */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

public abstract class SafeRunnable implements Runnable {
    public abstract void safelyRun();

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            LogUtil.e("SafeRunnable", "task failed", t);
        }
    }
}
