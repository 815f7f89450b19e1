package com.vivo.unionsdk.pay2;

/** Shortly after a page is destroyed: with no game page left, the floating assistant is hidden. */
public class PostDestroyTask implements Runnable {
    public final ActivityLifecycleTracker tracker;

    public PostDestroyTask(ActivityLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        UnionSdkManager2 host = tracker.host;
        if (UnionSdkManager2.getLoginListeners(host).isEmpty() && UnionSdkManager2.getAppContext(host) != null) {
            UnionSdkManager2.hideAssistView(host, UnionSdkManager2.getAppContext(host).getPackageName(), 0L, "destroy");
        }
    }
}
