/*
 * Finds the launcher Activity through the package manager and gives its class name relative to the
 * app package, or "" when the context, launch intent or component is missing.
 */
package app.sdk.core.support.page;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.sdk.core.support.config.AppConfig;

/** Names the app's main page: the launcher Activity, as Activity.getLocalClassName() gives it. */
public final class ActivityHelper {
    private static final ActivityHelper instance = new ActivityHelper();

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        return instance;
    }

    public String getPageName() {
        Context context = AppConfig.getInstance().getContext();
        if (context == null) return "";
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) return "";
        String pkg = context.getPackageName();
        String cls = component.getClassName();
        // Only names under the package plus a dot are cut: with package a.b, a.b.ui.Main gives
        // ui.Main, while c.Main stays whole.
        return cls.startsWith(pkg + ".") ? cls.substring(pkg.length() + 1) : cls;
    }
}
