package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ad.splash.base.util.Prefs;
import app.core.sdk.ads.module.ApplicationHolder;
import app.core.sdk.ads.module.callback.InitCallback;
import app.privacy.core.ui.ConfirmDialog;

/**
 * The startup (privacy) dialog: shown over the activity in front until the user agrees; the agreement is kept
 * and the waiting callback is told, at once when the user had agreed before or the dialog is off (by
 * {@link #setEnabled} or by the startup switch {@code checkFirst}, which is on unless a setting says 0).
 */
public final class StartupDialog {
    static final String KEY_AGREED = "startup_dialog_agreed";

    private static final StartupDialog INSTANCE = new StartupDialog();

    private boolean enabled = true;
    private Application application;
    private Activity current;
    private InitCallback initCallback;

    private StartupDialog() {
    }

    public static StartupDialog getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInitCallback(InitCallback callback) {
        initCallback = callback;
    }

    public boolean isAgreed() {
        return Prefs.getBoolean(KEY_AGREED, false);
    }

    // Follows the activity in front, over which the dialog is shown.
    public void init() {
        Application app = ApplicationHolder.instance.getApplication();
        if (app == null || app == application) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                current = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current == activity) {
                    current = null;
                }
            }
        });
    }

    public void show() {
        if (!enabled || isAgreed() || !app.ui.dialog.util.SettingsUtil.checkFirst()) {
            ready();
            return;
        }
        Activity activity = current;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity, 0);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                Prefs.putBoolean(KEY_AGREED, true);
                ready();
            }
        });
        dialog.show();
    }

    private void ready() {
        InitCallback callback = initCallback;
        initCallback = null;
        if (callback != null) {
            callback.onReady();
        }
    }
}
