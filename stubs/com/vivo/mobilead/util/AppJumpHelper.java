/* Stand-in for the channel ad SDK's internal app jumps: deep link, app launch, app-store page, through Android intents. */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class AppJumpHelper {
    public static DeepLinkResult openDeepLink(Context context, AdItem adItem, BackUrlInfo backUrlInfo, int index) {
        DeepLinkResult result = new DeepLinkResult();
        result.success = AdJumpUtil.start(context, AdJumpUtil.viewIntent(adItem.getDeepLinkInfo().getUrl()));
        if (!result.success) {
            result.errorCode = 1;
            result.errorMessage = "no activity for the deep link";
        }
        return result;
    }

    public static boolean jumpToDownload(Context context, AdItem adItem, boolean download, String source, int index) {
        return DownloadHelper.openStorePage(context, adItem);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AdJumpUtil.isAppInstalled(context, packageName);
    }

    public static boolean openApp(Context context, String packageName, AdItem adItem, String source, String position, String index) {
        return AdJumpUtil.start(context, context.getPackageManager().getLaunchIntentForPackage(packageName));
    }
}
