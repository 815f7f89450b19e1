/*
 * Stand-in for the channel ad SDK's internal app download: the download service is not rebuilt; a download opens the
 * app's store page through an intent. Returns 1 when a page opened, else 0.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class DownloadHelper {
    static boolean openStorePage(Context context, AdItem adItem) {
        String pkg = adItem == null ? "" : adItem.getAppInfo().getPackageName();
        return !TextUtils.isEmpty(pkg) && AdJumpUtil.start(context, AdJumpUtil.viewIntent("market://details?id=" + pkg));
    }

    public static int startDownload(Context context, AdItem adItem, boolean direct, boolean auto, String source, String token,
                                    BackUrlInfo backUrlInfo, int index, int position) {
        return openStorePage(context, adItem) ? 1 : 0;
    }

    public static boolean supportsDirectDownload(AdItem adItem) {
        return false;
    }

    public static int directDownload(Context context, AdItem adItem, int from, String source, int position, int index) {
        return openStorePage(context, adItem) ? 1 : 0;
    }
}
