/*
 * Stand-in for the channel ad SDK's internal choice of an ad's text: 1 app ad not installed, 2 app ad installed,
 * 3 native info shown, 4 any other ad.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNativeInfo;

public class AdTextTypeUtil {
    public static int getTextType(Context context, AdItem adItem) {
        if (adItem.isAppAd()) {
            return isInstalled(context, adItem.getAppInfo().getPackageName()) ? 2 : 1;
        }
        return isNativeInfoValid(adItem.getNativeInfo()) ? 3 : 4;
    }

    public static boolean isNativeInfoValid(AdNativeInfo nativeInfo) {
        return nativeInfo != null && !TextUtils.isEmpty(nativeInfo.getDisplayText());
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
