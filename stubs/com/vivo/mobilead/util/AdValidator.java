/* Stand-in for the channel ad SDK's internal check that an app ad carries its app's name. */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

public class AdValidator {
    public static boolean isAppInfoValid(AdItem adItem) {
        return adItem != null && adItem.isAppAd() && !TextUtils.isEmpty(adItem.getAppInfo().getAppName());
    }
}
