/*
 * Stand-in for the channel ad SDK's internal jump helper: opens the ad's landing page (or its app) through an Android
 * intent. Flag bits of an ad's video config: 1 end card, 2 button auto-download, 3 skip closes the ad, 4 area auto-download.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class AdJumpUtil {
    public static int getFlag(int flags, int bit) {
        return (flags >> (bit - 1)) & 1;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the intent; false when nothing on the device handles it. */
    static boolean start(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static Intent viewIntent(String url) {
        return TextUtils.isEmpty(url) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** Opens the installed app of an app ad, else the deep link, else the landing page; true when one opened. */
    static boolean open(Context context, AdItem adItem) {
        if (adItem == null || context == null) {
            return false;
        }
        String pkg = adItem.getAppInfo().getPackageName();
        if (adItem.isAppAd() && isAppInstalled(context, pkg)) {
            return start(context, context.getPackageManager().getLaunchIntentForPackage(pkg));
        }
        if (start(context, viewIntent(adItem.getDeepLinkInfo().getUrl()))) {
            return true;
        }
        return start(context, viewIntent(adItem.getEndPageUrl()));
    }

    public static boolean jump(Context context, AdItem adItem, boolean autoDL, boolean videoLanding, BackUrlInfo backUrlInfo,
                               String source, int scene, int jumpType, int adSource, boolean flag, String status,
                               int position, boolean videoFinished) {
        return open(context, adItem);
    }

    public static boolean handleJump(Context context, AdItem adItem, boolean autoDL, boolean videoLanding,
                                     BackUrlInfo backUrlInfo, String source, int scene, int jumpType, int adSource,
                                     boolean flag, String status, int position, boolean videoFinished, int from) {
        return open(context, adItem);
    }
}
