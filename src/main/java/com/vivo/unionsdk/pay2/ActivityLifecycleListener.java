/*
 * Tracks the resumed page in the manager and, when a page is destroyed, drops its callbacks and
 * login state by class name; other lifecycle events are ignored.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Web-page backend: keeps AccountManager's current page and drops what a destroyed page registered. */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final AccountManager manager;

    public ActivityLifecycleListener(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AccountManager.setActivity(manager, activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed page is still the current one, so a page destroyed after
        // another resumed does not wipe the newer page.
        if (AccountManager.getActivity(manager) == activity) {
            AccountManager.setActivity(manager, null);
        }
        // Entries are keyed by class name, so destroying one page also drops what other open pages
        // of that class registered.
        String name = activity.getClass().getCanonicalName();
        if (AccountManager.getCallbacks(manager) != null) {
            AccountManager.getCallbacks(manager).remove(name);
        }
        AccountManager.getLoginStates(manager).remove(name);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
