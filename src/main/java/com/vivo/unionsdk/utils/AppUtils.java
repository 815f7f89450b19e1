/*
 * Static helpers around the app's own package: version and name lookups that turn failures into -1
 * or an empty string, the current process name, a string flag parser, a visibility check,
 * launching and killing, and mode flags that return constants in this build. setContext keeps the
 * application context in a static field.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/** Package, version and run-mode helpers of the SDK. */
public final class AppUtils {
    private static Context appContext;

    private AppUtils() {
    }

    static void setContext(Context context) {
        // The application context is stored instead of the given one, so the static field keeps no
        // page alive; a null context throws here.
        appContext = context.getApplicationContext();
    }

    /** Version code of an installed package, -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        // A null context or an empty name gives -1 without a lookup, as does a package that is not
        // installed.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Version code of the app itself. */
    public static int getVersionCode(Context context) {
        // Unlike the two-argument form, a null context throws here on getPackageName.
        return getVersionCode(context, context.getPackageName());
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            return "";
        }
    }

    /** Name and version of the app, as one value. */
    public static String getAppInfo(Context context) {
        // A package com.example.game with version code 12 gives com.example.game_12.
        return context.getPackageName() + "_" + getVersionCode(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getSdkPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                // Picks the running process whose pid is this one; with no ActivityManager, no
                // list or no match, the package name is used.
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean getBoolean(String value, boolean defValue) {
        // Null or empty gives defValue; anything else is parsed, and only "true" in any case
        // counts, so "yes" or "1" give false even with defValue true.
        return TextUtils.isEmpty(value) ? defValue : Boolean.parseBoolean(value);
    }

    public static boolean isVisible(Activity activity) {
        // Checks only the decor view's visibility flag, not whether the page is on screen; no
        // window gives false.
        return activity.getWindow() != null && activity.getWindow().getDecorView().getVisibility() == android.view.View.VISIBLE;
    }

    /** This build is the domestic one, run as a plug-in of the game service. */
    public static boolean isIndependentMode() {
        return false;
    }

    public static boolean isGlobalVersion() {
        return false;
    }

    public static boolean isCompatMode() {
        return false;
    }

    public static boolean isToastDisabled() {
        return false;
    }

    public static boolean isSupported() {
        return true;
    }

    /** Whether the game service process runs; this app cannot see other processes. */
    public static boolean isPluginRunning() {
        return false;
    }

    public static void killProcess() {
        Process.killProcess(Process.myPid());
    }

    /** Opens the launcher page of a package. */
    public static void launch(Activity activity, String packageName) {
        // The launch intent is null when the package is missing or has no launcher page, and then
        // nothing starts.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
