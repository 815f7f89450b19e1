/*
 * Tracks whether the app is in the foreground by watching Activity lifecycle callbacks on the
 * Application passed to attach, and tells registered listeners about each transition. The hash
 * code of the most recently started or resumed activity is kept in currentActivityHash, with 0
 * meaning no visible activity. A start or resume while it is 0 fires onForeground, and stopping
 * the tracked activity resets it to 0 and fires onBackground. Listener changes are posted through
 * ThreadUtil rather than applied at once, and isForeground falls back to DeviceInfoUtil before any
 * transition has been seen.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

import app.ad.splash.util.decoder.StringDecoder;

/**
 * 前后台监听类
 */
public class AppForegroundMonitor {
    /**
     * 0 means no activity is tracked; each nonzero value is some activity's hashCode.
     */
    private int currentActivityHash;
    private Context context;
    private final List<ForegroundListener> listeners = new ArrayList<>();
    /**
     * Volatile so that isForeground called on another thread sees the value last written by a
     * dispatch.
     */
    private volatile int state = ForegroundState.UNKNOWN;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The first callback seen after attach may be a pause of an activity already on
            // screen; recording it here lets its later stop fire onBackground.
            if (currentActivityHash == 0 && activity != null) {
                currentActivityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int cachedHashcode = currentActivityHash;
            if (activity != null) {
                currentActivityHash = activity.hashCode();
            }
            // Only the move from no activity fires; a resume that follows the same activity's
            // start sees a nonzero hash and does not fire again.
            if (cachedHashcode == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            int cachedHashcode = currentActivityHash;
            // A null activity keeps the previous hash instead of clearing it.
            currentActivityHash = (activity != null) ? activity.hashCode() : cachedHashcode;
            if (cachedHashcode == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Stops of any activity other than the tracked one are ignored: when A opens B, B's
            // start sets the hash to B, so A's stop does not match and no background event is
            // sent.
            if (activity != null && activity.hashCode() == currentActivityHash) {
                currentActivityHash = 0;
                dispatchBackground();
            }
        }
    };

    private static class InstanceHolder {
        private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();
    }

    private AppForegroundMonitor() {
    }

    public static AppForegroundMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void dispatchForeground() {
        state = ForegroundState.FOREGROUND;
        for (ForegroundListener listener : listeners) {
            listener.onForeground();
        }
    }

    private void dispatchBackground() {
        state = ForegroundState.BACKGROUND;
        for (ForegroundListener listener : listeners) {
            listener.onBackground();
        }
    }

    public void attach(Context context) {
        this.context = context;
        // Only an Application context registers the callbacks; any other context is stored only
        // for the isForeground fallback, and no transitions are reported.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Null is ignored and duplicates are not added twice; the change takes effect only when the
     * posted runnable runs, so an event dispatched before then misses this listener.
     */
    public void addListener(final ForegroundListener listener) {
        if (listener != null) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
            });
        }
    }

    public void removeListener(final ForegroundListener listener) {
        if (listener != null) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(listener);
                }
            });
        }
    }

    public boolean isForeground() {
        if (state == ForegroundState.UNKNOWN) {
            // The DeviceInfoUtil answer is cached in state and returned on later calls until a
            // lifecycle transition overwrites it.
            state = DeviceInfoUtil.isAppRunning(context) ? ForegroundState.FOREGROUND : ForegroundState.BACKGROUND;
        }
        return state == ForegroundState.FOREGROUND;
    }

    /**
     * Registers the listener only when the app is foreground now, then removes it after a delay
     * read from a setting (default 2000); the return value tells whether it was registered.
     */
    public boolean addListenerWithTimeout(final ForegroundListener listener) {
        if (isForeground()) {
            addListener(listener);
            long timeout = GDTADManager.getInstance().getSM().getInteger(StringDecoder.timer(new byte[]{}, 75), 2000);
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeListener(listener);
                }
            }, timeout);
            return true;
        }
        return false;
    }

    /**
     * 前后台状态定义
     */
    public static class ForegroundState {
        /**
         * state holds one of these values and stays UNKNOWN until the first transition or
         * isForeground call.
         */
        public static int UNKNOWN = -1;
        public static int BACKGROUND = 0;
        public static int FOREGROUND = 1;
    }

    /**
     * 前后台切换监听器
     */
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
