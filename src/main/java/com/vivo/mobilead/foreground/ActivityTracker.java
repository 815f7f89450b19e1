/*
 * Tracks the app's activities through lifecycle callbacks to know which one is on top and whether
 * the app is paused, and reports foreground and background changes to an optional listener and to
 * AppStateManager. Page names are recorded with addPage on a worker thread. A broadcast reaching
 * PackageChangeReceiver calls onPageStopped, which marks that page stopped. If the app is resumed
 * and the timeout since the last prompt has passed, it drops stopped pages earliest-added first
 * and shows an AppPrompt on the main thread for the first one recorded within ten minutes.
 * Receiver registration and prompts both need a resumed activity to have been seen.
 */
package com.vivo.mobilead.foreground;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.util.AppPrompt;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

/**
 * The single instance is built on first use of SingletonHolder, and the constructor starts the
 * worker thread at that moment.
 */
public class ActivityTracker {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 138);

    /**
     * Counts receiver registrations: registerReceiver2 registers only while it is 0, and
     * unregisterReceiver2 unregisters only while it is above 0.
     */
    private AtomicInteger receiverCount = new AtomicInteger(0);

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    public static class SingletonHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * When false, only addPage and registerReceiver2 return early; the other paths ignore it.
     */
    private boolean enabled = true;

    /**
     * Simple class names of created, not yet destroyed activities in creation order, and the last
     * entry counts as the top. Names are kept once, so two live instances of one class share an
     * entry, and destroying either instance removes it.
     */
    private final LinkedList<String> activityStack = new LinkedList<>();
    /**
     * Cleared on every resume and set only when the top activity pauses.
     */
    private boolean paused = false;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(final Activity activity) {

            paused = false;
            if (listener != null) {
                listener.onForeground();
            }

            com.vivo.mobilead.manager.AppStateManager.getInstance().onForeground();
            // The value passed is always true here because paused was cleared just above.
            com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!paused);

            // The last resumed activity is kept for package lookups, receiver registration and as
            // the host passed to AppPrompt.
            ActivityTracker.this.activity = activity;
        }

        @Override
        public void onActivityPaused(final Activity activity) {

            // Pauses of non-top activities are ignored; isTopActivity also answers true when the
            // stack is empty or the class name can't be read.
            if (isTopActivity(activity)) {
                paused = true;
                if (listener != null) {
                    listener.onBackground();
                }
                com.vivo.mobilead.manager.AppStateManager.getInstance().onBackground();
                com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!paused);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            // Any prompt held is released when any activity is destroyed, not only the one it was
            // shown on.
            if (sessionInfo != null) {
                sessionInfo.release();
                sessionInfo = null;
            }
            removeActivity(activity);
        }
    };

    /**
     * Returns an empty string when no activity is tracked.
     */
    public String getTopActivityName() {

        if (activityStack.isEmpty()) {
            return "";
        }

        return activityStack.getLast();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isResumed() {
        return !paused;
    }

    public boolean isTopActivity(Activity activity) {
        if (activityStack.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }

        // Compares simple names only, so two classes with the same simple name in different
        // packages match.
        return activity.getClass().getSimpleName().equals(activityStack.get(activityStack.size() - 1));
    }

    private void pushActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }

        String activityName = activity.getClass().getSimpleName();
        // A second instance of an already listed class does not move its name to the end.
        if (!activityStack.contains(activityName)) {
            activityStack.add(activityName);
        }
    }

    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }

        String activityName = activity.getClass().getSimpleName();
        activityStack.remove(activityName);
    }

    /**
     * Page records in insertion order. Only worker-thread tasks read or change it, and
     * onPageStopped scans it in this order.
     */
    private LinkedHashMap<String, PageRecord> pages = new LinkedHashMap<>();

    /**
     * The handler on this thread serialises the addPage, registerReceiver2 and onPageStopped
     * tasks, which share pages and receiverCount.
     */
    private HandlerThread workerThread = new HandlerThread(TextDecoder.decode(new byte[]{}, 34));

    private Handler workerHandler;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Minimum gap in milliseconds between prompt requests, 300000 by default.
     */
    private long timeout = 5 * 60 * 1000L;

    /**
     * Time of the last prompt request. It starts at 0, so the first check passes unless the
     * timeout exceeds the current epoch milliseconds.
     */
    private long startTime;

    private  AppPrompt sessionInfo;

    private  ForegroundListener listener;
    private Activity activity;

    private PackageChangeReceiver receiver;

    private ActivityTracker() {
        workerThread.start();
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that isn't alive.
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Runs on the caller's thread, unlike registration. The count is decremented before
     * unregistering, so a failed unregister still leaves it lowered.
     */
    public void unregisterReceiver2() {

        if (activity == null) {
            return;
        }

        if (receiverCount.get() > 0) {
            receiverCount.decrementAndGet();
            try {
                activity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.error(TAG, TextDecoder.decode(new byte[]{}, 189));
            }
        }
    }

    public void registerReceiver2() {

        if (!enabled || activity == null) {
            return;
        }

        workerHandler.post(new SafeRunnable() {

            @Override
            public void safelyRun() {

                // The check and increment run on the worker thread, so two posted registrations
                // can't both see 0.
                if (receiverCount.get() != 0) {
                    return;
                }

                // Incremented before registering, so after a failed registration later calls
                // return here until unregisterReceiver2 lowers the count.
                receiverCount.incrementAndGet();

                IntentFilter filter = new IntentFilter();
                filter.addAction(TextDecoder.decode(new byte[]{}, 239));
                filter.addDataScheme(TextDecoder.decode(new byte[]{}, 73));
                receiver = new PackageChangeReceiver();
                try {
                    // From API 26 the overload with a flags argument is used, here given 2.
                    if (Build.VERSION.SDK_INT >= 26) {
                        activity.getApplicationContext().registerReceiver(receiver, filter, 2);
                    } else {
                        activity.getApplicationContext().registerReceiver(receiver, filter);
                    }
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 208));
                }

            }
        });
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    public void setTimeout(long timeout) {

        // Negative values are ignored. Zero lets any stop while resumed reach the scan, which
        // still applies the ten-minute age check.
        if (timeout < 0) {
            return;
        }

        this.timeout = timeout;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Until this is called, activityStack, paused and activity never change.
     */
    public void register(Application application) {

        if (application == null) {
            return;
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void addPage(String pageName) {

        if (!enabled) {
            return;
        }

        workerHandler.post(new SafeRunnable() {

            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }

                // Only the first addPage for a name records a create time. Repeats keep the
                // existing record and its stopped flag.
                if (pages.get(pageName) == null) {

                    PageRecord record = new PageRecord();
                    record.setPageName(pageName);
                    record.setCreateTime(System.currentTimeMillis());
                    record.setStopped(false);

                    pages.put(pageName, record);
                }
            }
        });
    }

    private void removePage(String pageName) {

        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        pages.remove(pageName);
    }

    /**
     * Treats the name as a package name. It returns an empty string when no activity is known or
     * when the lookup fails or throws, and loadPage then shows nothing.
     */
    private String getAppLabel(String pkgName) {
        if (activity == null) {
            return "";
        }
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        String lablel = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            if (info != null) {
                lablel = pm.getApplicationLabel(info).toString();
            }
        } catch (Exception ignored) {
        }

        return lablel;
    }

    public void loadPage(final String pageName) {

        if (activity == null) {
            return;
        }

        // The lookup and prompt run on the main thread. The previous prompt is released before
        // being replaced, so at most one is held.
        mainHandler.post(new SafeRunnable() {

            @Override
            public void safelyRun() {

                try {
                    String appLabel = getAppLabel(pageName);
                    if (TextUtils.isEmpty(appLabel)) {
                        return;
                    }

                    if (sessionInfo != null) {
                        sessionInfo.release();
                    }

                    sessionInfo = new AppPrompt(activity);
                    sessionInfo.show(pageName, appLabel);
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 69));
                }
            }
        });
    }

    /**
     * Empty names and names never passed to addPage are ignored, so only recorded pages can lead
     * to a prompt.
     */
    public void onPageStopped(final String pageName) {

        workerHandler.post(new SafeRunnable() {

            @Override
            public void safelyRun() {

                if (TextUtils.isEmpty(pageName)) {
                    return;
                }

                PageRecord record = pages.get(pageName);
                if (record == null) {
                    return;
                }

                record.setStopped(true);

                // Example: with the default timeout and a prompt requested at T, a stop at
                // T+200000 only marks the page, while a stop at T+400000 goes on to the scan.
                boolean timedOut = System.currentTimeMillis() - startTime > timeout;

                if (isResumed() && timedOut) {
                    try {
                        // Drop stopped pages until one recorded within the last ten minutes can be loaded
                        while (true) {
                            Map.Entry<String, PageRecord> entry = null;
                            for (Map.Entry<String, PageRecord> candidate : pages.entrySet()) {
                                if (candidate.getValue().isStopped()) {
                                    entry = candidate;
                                    break;
                                }
                            }
                            if (entry == null) {
                                break;
                            }

                            PageRecord pageRecord = entry.getValue();
                            String stoppedPage = entry.getKey();

                            // Each page found is removed whether or not it qualifies. Stopped
                            // pages older than ten minutes are discarded, and at most one prompt
                            // is requested per call.
                            removePage(stoppedPage);

                            // Example: a page added at T0 qualifies if scanned at T0+600000 ms; at
                            // T0+600001 it is dropped and the loop looks for the next stopped
                            // page.
                            if (System.currentTimeMillis() - pageRecord.getCreateTime() <= 10 * 60 * 1000L) {
                                // Resetting the start time restarts the timeout window for the
                                // next prompt.
                                startTime = System.currentTimeMillis();
                                loadPage(stoppedPage);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        String message = TextDecoder.decode(new byte[]{}, 228) + e.getMessage();
                        LogUtil.error(TextDecoder.decode(new byte[]{}, 185), message);
                    }

                    // Runs only on the resumed, timed-out path. Once no pages remain, the receiver
                    // is unregistered.
                    if (pages.size() == 0) {
                        unregisterReceiver2();
                    }
                }
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the tracker's own list, so a caller's changes alter the tracked stack.
     */
    public LinkedList<String> getActivityStack() {
        return activityStack;
    }
}
