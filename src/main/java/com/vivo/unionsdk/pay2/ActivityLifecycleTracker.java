/*
 * Mirrors the app's activity lifecycle into a shared UnionSdkManager2 through its static
 * accessors. Every callback except resume clears the host's logged-in flag; a resume sets it back
 * to true, makes the activity current and adds it to the host, but only for activities that
 * ActivityFilter accepts. Pause, stop and destroy pass the activity to onActivityRemoved with
 * delays of 200, 0 and 0 ms. Destroy also unregisters the activity and schedules a
 * PostDestroyTask.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final UnionSdkManager2 host;

    public ActivityLifecycleTracker(UnionSdkManager2 host) {
        this.host = host;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        UnionSdkManager2.setLoggedIn(host, false);
        // The activity joins the host's listener collection on creation, and the destroy callback
        // removes it again.
        UnionSdkManager2.getLoginListeners(host).add(activity);
        // The lifecycle helper is started only for app types 0 and 1, and only when the helper
        // itself reports that it should start.
        if ((UnionSdkManager2.getAppType(host) == 0 || UnionSdkManager2.getAppType(host) == 1) && UnionSdkManager2.getLifecycleHelper(host).shouldStart()) {
            UnionSdkManager2.getLifecycleHelper(host).start();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        UnionSdkManager2.setLoggedIn(host, false);
        // Current is cleared only when the destroyed activity is the current one, so an activity
        // resumed later keeps its place.
        if (UnionSdkManager2.getCurrentActivity(host) == activity) {
            UnionSdkManager2.setCurrentActivity(host, null);
        }
        UnionSdkManager2.onActivityRemoved(host, activity, 0L, StringDecoder3.INSTANCE(new byte[]{}, 17));
        // Account callbacks are keyed by the activity's canonical class name, the same key that
        // ActivityFilter checks on resume.
        if (UnionSdkManager2.getAccountCallbacks(host) != null) {
            UnionSdkManager2.getAccountCallbacks(host).remove(activity.getClass().getCanonicalName());
        }
        UnionSdkManager2.getLoginListeners(host).remove(activity);
        // The follow-up PostDestroyTask runs on the host's main handler 200 ms after the removal
        // steps above.
        UnionSdkManager2.getMainHandler(host).postDelayed(new PostDestroyTask(this), 200L);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        UnionSdkManager2.setLoggedIn(host, false);
        UnionSdkManager2.onActivityRemoved(host, activity, 200L, StringDecoder.timer(new byte[]{}, 190));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String message = StringDecoder.timer(new byte[]{}, 229) + activity.getClass().getCanonicalName();
        Logger.info(StringDecoder.timer(new byte[]{}, 147), message);
        // Activities rejected by the filter are only logged, and the current activity and login
        // flag stay as they were.
        if (ActivityFilter.shouldTrack(activity.getClass().getCanonicalName())) {
            UnionSdkManager2.setCurrentActivity(host, activity);
            UnionSdkManager2.setLoggedIn(host, true);
            UnionSdkManager2.addActivity(host, activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        UnionSdkManager2.setLoggedIn(host, false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        UnionSdkManager2.setLoggedIn(host, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        UnionSdkManager2.setLoggedIn(host, false);
        UnionSdkManager2.onActivityRemoved(host, activity, 0L, StringDecoder.timer(new byte[]{}, 25));
    }
}
