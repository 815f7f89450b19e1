/*
 * Static helpers that find the Activity behind a Context, move this app's task to the foreground,
 * and check whether an Activity is still usable.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ActivityUtil {

    public static Activity getActivity(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        } else {
            // Unwraps one ContextWrapper layer per call through getBaseContext until an Activity
            // appears; a chain that ends in a context that is not a wrapper yields null.
            return context instanceof Activity ? (Activity) context : getActivity(((ContextWrapper) context).getBaseContext());
        }
    }

    @SuppressLint({"MissingPermission"})
    public static void bringAppToFront() {
        // A configured value of 0 turns this off; when the setting is absent, the default of 1
        // keeps it on.
        int degradeValue = GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[]{}, 246), 1);
        if (degradeValue != 0) {
            try {
                Context context = GDTADManager.getInstance().getAppContext();
                // From API 23 on, the method returns silently unless the permission check reports
                // granted (0).
                if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 176)) != 0) {
                    return;
                }

                ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder3.decode(new byte[]{}, 88));
                // Looks at up to 20 tasks and moves only the first one whose top activity belongs
                // to this package.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(20);
                if (runningTaskInfos != null) {
                    for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
                        if (context.getPackageName().equals(info.topActivity.getPackageName())) {
                            am.moveTaskToFront(info.id, 1);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[]{}, 107), e);
            }
        }

    }

    /**
     * activity 是否存活。
     */
    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
        return (activity != null) && ((Build.VERSION.SDK_INT < 17) ? !activity.isFinishing() : (!activity.isFinishing() && !activity.isDestroyed()));
    }
}
