/* Stand-in for the channel ad SDK's internal download-button state: 1 app installed (open), 0 not installed (install). */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;

public class DownloadButtonUtil {
    public static int getButtonState(Context context, AdItem adItem) {
        return adItem != null && AdJumpUtil.isAppInstalled(context, adItem.getAppInfo().getPackageName()) ? 1 : 0;
    }

    public static String getDownloadButtonText(Context context, AdItem adItem) {
        return getButtonState(context, adItem) == 1 ? "Open" : "Install";
    }
}
